package com.renvazo.renvazo.module.common.listener;

import com.renvazo.renvazo.module.common.bean.YRReceivedData;

/**
 * Receiver of the frames that come from the IM server or a robot.
 */
public interface PushListening {

    /**
     * true when a request with this seq was sent and awaits its reply.
     */
    boolean isSendBack(int seq);

    void onReceived(YRReceivedData data);

    void onError(int cmd, int seq, String message);
}
