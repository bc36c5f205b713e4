package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * Online state of a robot: state "1" is online.
 */
public class RobotSate {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
