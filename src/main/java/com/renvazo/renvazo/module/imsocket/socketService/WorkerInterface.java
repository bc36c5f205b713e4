/*
 * Contract for the socket worker: closing, IM login, error reporting, sending bytes, setting the
 * receiver, and querying run and login state.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import com.renvazo.renvazo.module.imsocket.ResultIM;

public interface WorkerInterface {
    void closeSocket();

    void loginIM();

    void onError(int code, String msg);

    boolean writeBuf(byte[] buf);

    void setRecever(ResultIM service);

    ResultIM getService();

    boolean isOnWork();

    boolean isSuccessIM();
}
