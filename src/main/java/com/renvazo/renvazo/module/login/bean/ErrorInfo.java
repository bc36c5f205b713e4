/*
 * Detail reply for a single fault, with a getter and setter for each text field.
 */
package com.renvazo.renvazo.module.login.bean;

/**
 * Details of one fault record: title, description and what to do about it.
 */
public class ErrorInfo {

    private String errorTitle;
    private String errorDesc;
    /**
     * Shown as text, with no structure enforced here.
     */
    private String solution;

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

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
