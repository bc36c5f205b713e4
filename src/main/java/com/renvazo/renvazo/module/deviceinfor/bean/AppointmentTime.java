package com.renvazo.renvazo.module.deviceinfor.bean;

import java.util.List;

/**
 * The robot's reply to the schedule list (transit 113): its orders and a result, "0" on success.
 */
public class AppointmentTime {

    private String result;
    private List<Orders> orders;

    public String getResult() {
        return result;
    }

    public List<Orders> getOrders() {
        return orders;
    }
}
