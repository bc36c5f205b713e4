/*
 * Carries six String values about a robot reset, as named by its fields; it implements
 * Serializable, every field is null until its setter runs, and getters return the stored value
 * without any check.
 */
package com.renvazo.renvazo.module.adddevice.bean;

import java.io.Serializable;

public class RobotResetInfoBean implements Serializable{

    /**
     * authCode is also held by SelectDeviceBean; the two copies are separate fields and nothing
     * here keeps them in step.
     */
    private String authCode;
    private String resetExplain;
    private String linkExplain;
    private String resetImg;
    private String resetVideo;
    private String pwdVideo;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getResetExplain() {
        return resetExplain;
    }

    public void setResetExplain(String resetExplain) {
        this.resetExplain = resetExplain;
    }

    public String getLinkExplain() {
        return linkExplain;
    }

    public void setLinkExplain(String linkExplain) {
        this.linkExplain = linkExplain;
    }

    public String getResetImg() {
        return resetImg;
    }

    public void setResetImg(String resetImg) {
        this.resetImg = resetImg;
    }

    public String getResetVideo() {
        return resetVideo;
    }

    public void setResetVideo(String resetVideo) {
        this.resetVideo = resetVideo;
    }

    public String getPwdVideo() {
        return pwdVideo;
    }

    public void setPwdVideo(String pwdVideo) {
        this.pwdVideo = pwdVideo;
    }
}
