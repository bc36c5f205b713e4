package com.renvazo.renvazo.module.common.bean;

/**
 * An error handed to a callback: 1 a failed reply, 2 an exception, 6 a request repeated too soon.
 */
public class YRErrorCode {

    private int errorCode;
    private String errorMsg;

    public YRErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
