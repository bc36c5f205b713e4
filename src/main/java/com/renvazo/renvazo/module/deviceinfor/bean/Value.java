/*
 * Groups five text identifiers, clearId, pushType, errRecordId, errorCode and noteCmd, with plain
 * accessors and a toString that prints all five.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

public class Value implements Serializable {

    /**
     * clearId : 清扫记录表主键
     */

    private String clearId;
    private String pushType;
    private String errRecordId;
    private String errorCode;
    private String noteCmd;

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }

    public String getClearId() {
        return clearId;
    }

    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }


    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Each field is printed inside single quotes, and string concatenation turns null into the
     * text null. With only clearId set to "12", the result is Value{clearId='12', pushType='null',
     * errRecordId='null', errorCode='null', noteCmd='null'}.
     */
    @Override
    public String toString() {
        return "Value{" +
                "clearId='" + clearId + '\'' +
                ", pushType='" + pushType + '\'' +
                ", errRecordId='" + errRecordId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", noteCmd='" + noteCmd + '\'' +
                '}';
    }
}
