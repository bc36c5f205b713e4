/*
 * One row of the robot fault list, filled from the cloud's reply, with a getter and setter for
 * each text field.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * One fault record of a robot in the fault list.
 */
public class ErrorCode {

    /**
     * The spelling errorRecodeId matches the form field that LoginApi sends for detail and delete
     * requests.
     */
    private String errorRecodeId;
    private String errorTitle;
    private String errorDesc;
    /**
     * Kept as text; nothing here parses it as a time.
     */
    private String errorTime;

    public String getErrorRecodeId() {
        return errorRecodeId;
    }

    public void setErrorRecodeId(String errorRecodeId) {
        this.errorRecodeId = errorRecodeId;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }
}
