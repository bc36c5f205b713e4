/*
 * Flattens robot details into one level. Host fields such as battery, firmware version, device id
 * and name, work state and flags sit next to robot fields (image, id, model, type, name) that
 * RobotInfo keeps inside its nested Robot. All fields are Strings except modules, the class is not
 * Serializable, and it holds no reference to a RobotInfo.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class RobotInfoBean {
    private String battery;
    private String firmwareVer;
    private String robotImg;
    private String robotId;
    private String deviceId;
    private String deviceName;
    private String robotModel;
    private String robotType;
    private String robotName;
    private String workState;
    /**
     * openVoice and hadNoReadError use the same names as RobotInfo's text flags and are likewise
     * kept as strings rather than booleans.
     */
    private String openVoice;
    private String hadNoReadError;
    /**
     * modules is typed Object, so it can hold anything, for example a Modules instance, a map or a
     * string. Code reading getModules has to check and cast the type itself, and a wrong cast
     * fails with ClassCastException at run time.
     */
    private Object modules;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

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

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(String openVoice) {
        this.openVoice = openVoice;
    }

    public String getHadNoReadError() {
        return hadNoReadError;
    }

    public void setHadNoReadError(String hadNoReadError) {
        this.hadNoReadError = hadNoReadError;
    }

    /**
     * Returns the stored reference unchanged, which is null until setModules is called.
     */
    public Object getModules() {
        return modules;
    }

    public void setModules(Object modules) {
        this.modules = modules;
    }

}
