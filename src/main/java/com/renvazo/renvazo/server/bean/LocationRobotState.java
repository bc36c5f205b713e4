/*
 * Serializable pair of a device id and a connection flag, with the flag false until
 * setConnected(true) is called.
 */
package com.renvazo.renvazo.server.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure.
 */
public class LocationRobotState implements Serializable {

    private String devicedId;

    private boolean isConnected;

    public String getDevicedId() {
        return devicedId;
    }

    public void setDevicedId(String devicedId) {
        this.devicedId = devicedId;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
