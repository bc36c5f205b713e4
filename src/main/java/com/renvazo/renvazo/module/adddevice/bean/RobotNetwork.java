/*
 * Holds network connection settings for a robot: four String values and one int, each passed
 * through unchanged by its setter and getter, with toString giving a readable dump of all five.
 */
package com.renvazo.renvazo.module.adddevice.bean;

import java.io.Serializable;

public class RobotNetwork implements Serializable{

    private String smartLink;
    private String softAp;
    private String softApWiFiPwd;
    private int noiseLink; //静音连接
    private String softApWiFiSSID;

    public String getSmartLink() {
        return smartLink;
    }

    public void setSmartLink(String smartLink) {
        this.smartLink = smartLink;
    }

    public String getSoftAp() {
        return softAp;
    }

    public void setSoftAp(String softAp) {
        this.softAp = softAp;
    }

    public String getSoftApWiFiPwd() {
        return softApWiFiPwd;
    }

    public void setSoftApWiFiPwd(String softApWiFiPwd) {
        this.softApWiFiPwd = softApWiFiPwd;
    }

    public int getNoiseLink() {
        return noiseLink;
    }

    public void setNoiseLink(int noiseLink) {
        this.noiseLink = noiseLink;
    }

    public String getSoftApWiFiSSID() {
        return softApWiFiSSID;
    }

    public void setSoftApWiFiSSID(String softApWiFiSSID) {
        this.softApWiFiSSID = softApWiFiSSID;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes and noiseLink is not; a null String prints
        // as null inside the quotes, so the output cannot tell null from the literal text null.
        return "RobotNetwork{" +
                "smartLink='" + smartLink + '\'' +
                ", softAp='" + softAp + '\'' +
                ", softApWiFiPwd='" + softApWiFiPwd + '\'' +
                ", noiseLink=" + noiseLink +
                ", softApWiFiSSID='" + softApWiFiSSID + '\'' +
                '}';
    }
}
