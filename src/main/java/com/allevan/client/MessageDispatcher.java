package com.allevan.client;

import com.allevan.client.protocol.Message;

import java.util.logging.Logger;

/**
 * Receives every decoded message from the client's dispatch thread, keyed by the rule key the
 * subclass makes from it.
 */
public abstract class MessageDispatcher {

    private Logger logger = Logger.getLogger("MessageDispatcher");

    public abstract Object makeRuleKey(Message msg);

    protected void dispatch(Message msg) {
        logger.info(String.format("dispatch %s: %s", makeRuleKey(msg), msg));
    }
}
