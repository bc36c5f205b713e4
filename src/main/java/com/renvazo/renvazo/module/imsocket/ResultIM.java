package com.renvazo.renvazo.module.imsocket;

/**
 * Receiver of what the IM connection reads: a frame (cmd, seq, JSON body), an error (cmd -1) or
 * the login status (cmd -2).
 */
public interface ResultIM {
    void received(int cmd, int seq, String data);
}
