package com.renvazo.renvazo.module.common.bean;

/**
 * Value of a robot's reply to a command: result "0" means done.
 */
public class ImValus {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
