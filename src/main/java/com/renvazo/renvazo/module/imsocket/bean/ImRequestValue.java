/*
 * A plain bean with no logic. The first fourteen fields have getters and setters, so a caller can
 * fill in a command's arguments before sending, while clearArea, clearTime, chargerPos, track and
 * map have getters only. IMSocket.addSendQueue puts one of these into an ImMessage as its value.
 */
package com.renvazo.renvazo.module.imsocket.bean;

import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;

import java.util.List;

/**
 * Value of a transit command (transitCmd and its arguments) and of the replies read as the same
 * type (map, track, charger position, cleaned area and time).
 */
public class ImRequestValue {

    private String transitCmd;
    private String direction;
    private String tag;
    private String mode;
    private String fan;
    private String waterTank;
    /**
     * Every argument is a String, numbers included: a start time of 8:30 goes out as whatever
     * texts the caller sets, for example hour "8" and minute "30". Nothing here checks the range.
     */
    private String hour;
    private String minute;
    private String orderId;
    /**
     * orderIds is a single String, while orders is a List, so more than one id must be packed into
     * one text by the caller.
     */
    private String orderIds;
    private String setTime;
    private String state;
    /**
     * update and orders are the only list fields. Their setters store the list object they are
     * given, so later changes to that list show through the getters.
     */
    private List<VersionData> update;
    private List<Orders> orders;

    /**
     * These five fields have no setters, so app code can only read them; they stay null until
     * whatever reads a reply into this type fills them in.
     */
    private String clearArea;
    private String clearTime;
    private String chargerPos;
    private String track;
    private String map;

    public String getTransitCmd() {
        return transitCmd;
    }

    public void setTransitCmd(String transitCmd) {
        this.transitCmd = transitCmd;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<VersionData> getUpdate() {
        return update;
    }

    public void setUpdate(List<VersionData> update) {
        this.update = update;
    }

    public List<Orders> getOrders() {
        return orders;
    }

    public void setOrders(List<Orders> orders) {
        this.orders = orders;
    }

    public String getClearArea() {
        return clearArea;
    }

    public String getClearTime() {
        return clearTime;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public String getTrack() {
        return track;
    }

    public String getMap() {
        return map;
    }
}
