/*
 * Holds a robot's local IP address and port. Both are kept as plain strings, with no checks.
 */
package com.renvazo.renvazo.module.common.bean;

/**
 * A robot's address on the local network.
 */
public class DeviceInfo {

    private String deviceIp;
    /**
     * The port is text, so any caller that needs a number must parse it.
     */
    private String devicePort;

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
}
