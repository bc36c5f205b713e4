package com.renvazo.renvazo.module.common.blenum;

/**
 * Kind of a received message.
 */
public enum YRReceiveMsgType {
    UNDEFINED
}
