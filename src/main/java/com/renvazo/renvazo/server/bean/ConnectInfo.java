/*
 * Mutable, serializable holder for a network name, its BSSID and password, a robot model and id, a
 * frequency string, a flag and a camera string. The four-argument constructor fills only the
 * access-point and model fields. Every other field starts at its Java default (0, false or null)
 * until its setter is called. No method checks or changes a value, so callers must set any fields
 * they need before passing the object on.
 */
package com.renvazo.renvazo.server.bean;

import java.io.Serializable;

public class ConnectInfo implements Serializable {


    /**
     * Declaring the serial version explicitly keeps the serialized form readable after the class
     * changes, as long as this number stays the same; without it, Java computes one from the class
     * shape.
     */
    private static final long serialVersionUID = 3415999900853874504L;
    private int code;
    private String apSsid;
    private String apBssid;
    private String apPassword;
    private String robotModel;
    private String robotId;
    private String wifiFrequency;
    /**
     * The field is named isBin, so its accessor pair is isBin() and setBin(), which bean tools
     * expose as a property called "bin".
     */
    private boolean isBin;
    private String camera;

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public boolean isBin() {
        return isBin;
    }

    public void setBin(boolean isBin) {
        this.isBin = isBin;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getApSsid() {
        return this.apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApBssid() {
        return this.apBssid;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    public String getApPassword() {
        return this.apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getRobotModel() {
        return this.robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    /**
     * This is the only constructor and there is no no-argument one, so code, robotId,
     * wifiFrequency, isBin and camera are 0, null, false, null and null right after construction.
     */
    public ConnectInfo(String apSsid, String apBssid, String apPassword, String robotModel) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.robotModel = robotModel;
    }

    public String getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(String wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    /**
     * Builds the text from every field except wifiFrequency; null strings print as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ConnectInfo{" +
                "code=" + code +
                ", robotId='" + robotId + '\'' +
                ", apSsid='" + apSsid + '\'' +
                ", apBssid='" + apBssid + '\'' +
                ", apPassword='" + apPassword + '\'' +
                ", robotModel='" + robotModel + '\'' +
                ", isBin=" + isBin +
                ", camera='" + camera + '\'' +
                '}';
    }
}
