/*
 * Adds a version string and an isSuccess check to HttpResult. isSuccess simply defers to
 * HttpResult.isResultOk, so the meaning of success is decided there.
 */
package com.renvazo.renvazo.module.common.bean;

import com.renvazo.renvazo.HttpResult;

/**
 * A cloud reply as handed to a YRResultCallback.
 */
public class ResultCall<T> extends HttpResult<T> {

    private String version;

    public boolean isSuccess() {
        return isResultOk();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
