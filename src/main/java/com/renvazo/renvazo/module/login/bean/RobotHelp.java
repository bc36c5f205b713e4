/*
 * Holds help data for one robot, made of its id, model, name, icon and tutorial links, plus a
 * question id, title and link. Every field is a String with a plain getter and setter and no
 * checks. The class is Serializable and all its fields are Strings, so instances can be written
 * whole with Java serialization.
 */
package com.renvazo.renvazo.module.login.bean;

import java.io.Serializable;

public class RobotHelp implements Serializable {


    /**
     * robotId = 机器人ID,
     * robotImg = 机器人图标（URL）,
     * robotName = 机器人名称,
     * htmlVideoUrl = 视频教程地址,
     * helpTextUrl = 文字教程地址,
     * extTextUrl = 更多文档资源地址
     */

    private String robotModel;
    /**
     * robotId and robotImg are public as well as having accessors, so callers may read or set them
     * either way.
     */
    public String robotId;
    public String robotImg;
    private String robotName;
    private String htmlVideoUrl;
    private String helpTextUrl;
    private String extTextUrl;
    /**
     * The q fields are public too. Their accessors keep the lowercase q after get and set, as in
     * getqId.
     */
    public String qId;
    public String qTitle;
    public String qUrl;

    public String getExtTextUrl() {
        return extTextUrl;
    }

    public void setExtTextUrl(String extTextUrl) {
        this.extTextUrl = extTextUrl;
    }


    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getqTitle() {
        return qTitle;
    }

    public void setqTitle(String qTitle) {
        this.qTitle = qTitle;
    }

    public String getqUrl() {
        return qUrl;
    }

    public void setqUrl(String qUrl) {
        this.qUrl = qUrl;
    }


    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    public void setHelpTextUrl(String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }

    public String getHtmlVideoUrl() {
        return htmlVideoUrl;
    }

    public void setHtmlVideoUrl(String htmlVideoUrl) {
        this.htmlVideoUrl = htmlVideoUrl;
    }
}
