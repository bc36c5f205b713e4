/*
 * Carries one set of software and device version details: an update description, a hide-update
 * flag, a list of UpdateUrl entries and an isForce value. All access goes through plain getters
 * and setters. Being Serializable lets it travel in a Bundle or Intent extra, and toString prints
 * every field for logging.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

public class VersionData implements Serializable {
    private String softId;
    private String softName;
    private String softVer;
    private String deviceVer;
    private String updateDesc;
    /**
     * Defaults to false; its accessors are named isHideUpdate and setHideUpdate rather than after
     * the field name.
     */
    private boolean isHideUpdate;
    private List<UpdateUrl> updateUrls;
    /**
     * Held as a String, not a boolean, so callers compare its text themselves; it is null until
     * setIsForce runs.
     */
    private String  isForce;

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public List<UpdateUrl> getUpdateUrls() {
        return updateUrls;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getUpdateUrls.
     */
    public void setUpdateUrls(List<UpdateUrl> updateUrls) {
        this.updateUrls = updateUrls;
    }

    public boolean isHideUpdate() {
        return isHideUpdate;
    }

    public void setHideUpdate(boolean hideUpdate) {
        isHideUpdate = hideUpdate;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    @Override
    public String toString() {
        return "VersionData{" +
                "isForce='" + isForce + '\'' +
                ", softId='" + softId + '\'' +
                ", softName='" + softName + '\'' +
                ", softVer='" + softVer + '\'' +
                ", deviceVer='" + deviceVer + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", isHideUpdate=" + isHideUpdate +
                ", updateUrls=" + updateUrls +
                '}';
    }
}
