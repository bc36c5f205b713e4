package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * Data of the reply that sets the default robot; the app reads none of it.
 */
public class RobotCode {

}
