/*
 * Holds one cleaning-history entry as six text fields, each read and written through a plain
 * getter and setter pair with no conversion or checks. Because every field is a String and String
 * is itself serializable, an instance can be passed whole through Java serialization without
 * further work.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

public class CleanRecord implements Serializable {

    /**
     * createTime : 创建时间
     * clearArea : 清扫面积
     * clearModule : 清扫模式
     * clearTime : 清扫日期
     * clearKeepTime : 清扫时间
     * clearId : 清扫记录表主键
     */

    private String createTime;
    /**
     * Area is kept as text, so any unit or number format comes from whoever sets it and nothing
     * here checks or converts it.
     */
    private String clearArea;
    private String clearModule;
    private String clearTime;
    private String clearKeepTime;
    private String clearId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearKeepTime() {
        return clearKeepTime;
    }

    public void setClearKeepTime(String clearKeepTime) {
        this.clearKeepTime = clearKeepTime;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

}
