/*
 * Carries one device's status report (id, battery, online state, firmware version, work state and
 * voice) as plain strings with unchecked getters and setters, each null until set. Unlike the
 * robot bean it does not implement Serializable, so it cannot be written with Java serialization
 * as it stands.
 */
package com.renvazo.renvazo.module.main.bean;

public class OnLineStateDate {
    private String deviceId;
    private String battery;
    private String state;
    private String firmwareVer;
    private String workState;

    private String voice;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
