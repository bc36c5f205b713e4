/*
 * Pairs an address string with a boolean flag, neither validated. The accessors follow the boolean
 * bean convention, so the property reads as laserOrCamera even though the field is
 * isLaserOrCamera.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class FirmUpdate {
    private boolean isLaserOrCamera;
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isLaserOrCamera() {
        return isLaserOrCamera;
    }

    public void setLaserOrCamera(boolean laserOrCamera) {
        isLaserOrCamera = laserOrCamera;
    }
}
