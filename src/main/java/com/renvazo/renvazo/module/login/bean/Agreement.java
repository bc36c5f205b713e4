/*
 * Holds an agreement's title, content and publish time as plain strings, read and written through
 * getters and setters with no checks or conversion.
 */
package com.renvazo.renvazo.module.login.bean;

public class Agreement {

    private String agTitle;
    private String agContent;
    private String publishTime;

    public String getAgTitle() {
        return agTitle;
    }

    public void setAgTitle(String agTitle) {
        this.agTitle = agTitle;
    }

    public String getAgContent() {
        return agContent;
    }

    public void setAgContent(String agContent) {
        this.agContent = agContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
