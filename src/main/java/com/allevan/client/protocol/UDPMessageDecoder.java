/*
 * Treats all remaining bytes of the packet as one message, so it never returns null and consumes
 * the whole buffer.
 */
package com.allevan.client.protocol;

import java.nio.ByteBuffer;

/**
 * One datagram holds one message.
 */
public class UDPMessageDecoder extends MessageDecoder {

    @Override
    protected byte[] nextMessage(ByteBuffer buffer) {
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return data;
    }
}
