package com.renvazo.renvazo.module.deviceinfor.bean;

/**
 * Extra settings of a clean record (MapDetailInfo.extParam, JSON text): the fan and water tank
 * levels it ran with.
 */
public class ExtParam {

    private String fan;
    private String waterTank;

    public String getFan() {
        return fan;
    }

    public String getWaterTank() {
        return waterTank;
    }
}
