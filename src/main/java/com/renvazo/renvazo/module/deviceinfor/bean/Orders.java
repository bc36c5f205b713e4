/*
 * Holds one robot cleaning schedule as listed in AppointmentTime's orders: its time, switch state,
 * mode, fan and water tank levels, and further flags. Every field is text. The accessors do no
 * parsing and no range checks, so whatever the robot sends, null included, is kept as is. Being
 * Serializable, a schedule can travel between screens in an Intent or Bundle.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * One cleaning schedule of the robot. open is "1" when the schedule is switched on.
 */
public class Orders implements Serializable {

    /**
     * orderId and orderIds are separate fields with their own accessors; setting one leaves the
     * other unchanged.
     */
    private String orderId;
    private String orderIds;
    /**
     * hour and minute stay strings, so callers compare or format them themselves.
     */
    private String hour;
    private String minute;
    private String open;
    private String mode;
    private String fan;
    private String waterTank;
    private String valid;
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }

    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
