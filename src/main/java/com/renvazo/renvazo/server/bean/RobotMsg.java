package com.renvazo.renvazo.server.bean;

/**
 * What the robot answers on its hotspot when it is given the Wi-Fi settings: its device id and the
 * uid and password of its camera (empty when it has none). Read and stored with fastjson.
 */
public class RobotMsg {

    private String deviceId;
    private String appKey;
    private String uid;
    private String desPassWord;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDesPassWord() {
        return desPassWord;
    }

    public void setDesPassWord(String desPassWord) {
        this.desPassWord = desPassWord;
    }

}
