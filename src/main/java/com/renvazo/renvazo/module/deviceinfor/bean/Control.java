package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * The "control" part of a push: the robot it is about.
 */
public class Control {

    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
