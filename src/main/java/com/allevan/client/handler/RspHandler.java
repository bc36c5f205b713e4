/*
 * Passes one reply from the thread that receives it to the thread that sent the request:
 * handleResponse stores the message and opens a one-shot latch, and waitForResponse blocks on that
 * latch for up to the given milliseconds.
 */
package com.allevan.client.handler;

import com.allevan.client.exception.RequestTimeOutException;
import com.allevan.client.protocol.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds the reply to one request until its sender takes it.
 */
public class RspHandler {

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile Message response;

    public void handleResponse(Message msg) {
        response = msg;
        latch.countDown();
    }

    public Message waitForResponse(long timeout) throws RequestTimeOutException {
        try {
            if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
                return response;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then falls through to the timeout exception.
            Thread.currentThread().interrupt();
        }
        throw new RequestTimeOutException("no response in " + timeout + " ms");
    }
}
