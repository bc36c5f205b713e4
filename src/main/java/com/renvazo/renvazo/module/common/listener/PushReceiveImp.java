package com.renvazo.renvazo.module.common.listener;

import com.renvazo.renvazo.module.common.bean.YRReceivedData;
import com.renvazo.renvazo.module.imsocket.ResultIM;

/**
 * Turns what the IM connection reports into PushListening calls: cmd -1 is an error (seq is the
 * failed request's seq, data a JSON error text); anything else, the -2 login status included, is
 * a received message.
 */
public class PushReceiveImp implements ResultIM {

    private PushListening listening;

    public PushReceiveImp(PushListening listening) {
        this.listening = listening;
    }

    @Override
    public void received(int cmd, int seq, String data) {
        if (cmd == -1) {
            listening.onError(cmd, seq, data);
            return;
        }
        YRReceivedData receivedData = new YRReceivedData(cmd, seq);
        receivedData.setParams(data);
        listening.onReceived(receivedData);
    }
}
