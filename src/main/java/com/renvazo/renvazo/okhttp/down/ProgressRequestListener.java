/*
 * Listener given bytes written so far, the total length and a done flag.
 */
package com.renvazo.renvazo.okhttp.down;

/**
 * 进度条使用的接口类
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
