package com.allevan.client.protocol;

/**
 * Sees the bytes of each received message before they are parsed.
 */
public interface DataDecodeInterceptor {

    /** Returns the bytes to parse in place of data. */
    byte[] intercept(byte[] data);
}
