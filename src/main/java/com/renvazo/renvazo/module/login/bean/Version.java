/*
 * Update-check reply, made Serializable so it can travel in a Bundle or Intent extra. Every field
 * is a String, so the whole object serialises.
 */
package com.renvazo.renvazo.module.login.bean;

import java.io.Serializable;

/**
 * Reply of the app version check (and of the mail code check, which fills code).
 */
public class Version implements Serializable {

    /**
     * The download address, kept as text.
     */
    private String androidUrl;
    private String content;
    /**
     * isForce is a text flag; callers must compare its string value to decide whether the update
     * is mandatory.
     */
    private String isForce;
    private String systemVersion;
    private String title;
    /**
     * code is filled only by the mail-code check; for a version check it may stay null.
     */
    private String code;
    /**
     * isNeedUpdate is also text, not a boolean.
     */
    private String isNeedUpdate;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
}
