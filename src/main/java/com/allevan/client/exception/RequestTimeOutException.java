package com.allevan.client.exception;

/**
 * No reply came within the wait, or the request could not be sent.
 */
public class RequestTimeOutException extends Exception {

    public RequestTimeOutException(String message) {
        super(message);
    }
}
