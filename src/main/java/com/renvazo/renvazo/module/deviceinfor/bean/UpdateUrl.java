/*
 * Holds one firmware file's download address as a string. Being Serializable, it can travel in a
 * Bundle with the update data.
 */
package com.renvazo.renvazo.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * Download address of one firmware file.
 */
public class UpdateUrl implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
