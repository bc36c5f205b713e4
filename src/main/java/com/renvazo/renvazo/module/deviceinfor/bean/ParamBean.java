/*
 * Wraps a single SN string with a plain getter and setter.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

public class ParamBean {

    private String SN;

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }
}
