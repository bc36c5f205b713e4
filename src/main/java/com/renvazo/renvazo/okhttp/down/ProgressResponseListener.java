/*
 * Listener given bytes read so far, the total length and a done flag.
 */
package com.renvazo.renvazo.okhttp.down;

/**
 * 进度条使用的接口类
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
