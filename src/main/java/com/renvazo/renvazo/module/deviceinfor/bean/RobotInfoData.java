/*
 * Holds one robot from the account's list, as getMyRobotList hands a List of these to its
 * callback. Each entry has the device and robot ids and names, the model and image, the local IP
 * and port, battery, work state, bind flag and last online time. Every field is a String taken
 * from the reply without parsing, and each has a setter, so an entry can be changed in place after
 * loading. Being Serializable, an entry can go into an Intent or Bundle.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * One robot of the account's robot list.
 */
public class RobotInfoData implements Serializable {

    /**
     * deviceId is the value DeviceInforApi sends for details, renaming, unbinding and clean
     * records. robotId goes with it only when asking for firmware versions.
     */
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String robotId;
    private String robotName;
    private String robotModel;
    private String robotImg;
    private String authCode;
    /**
     * The same IP and port pair that DeviceInfo holds, again as text.
     */
    private String deviceIp;
    private String devicePort;
    /**
     * battery and workState arrive as text, so any numeric comparison needs parsing by the caller.
     */
    private String battery;
    private String workState;
    /**
     * isBind is a string, not a boolean, so it must be compared as text.
     */
    private String isBind;
    private String lastOnlineTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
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

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }
}
