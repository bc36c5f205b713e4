// Stand-in for Cindy's Buffer: a byte buffer backed by a java.nio.ByteBuffer, with the put/flip
// chain the encoders use.
package net.sf.cindy;

import java.nio.ByteBuffer;

/**
 * Bytes of one packet.
 */
public class Buffer {

    private final ByteBuffer buffer;

    public Buffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public Buffer put(ByteBuffer src) {
        buffer.put(src);
        return this;
    }

    public Buffer flip() {
        buffer.flip();
        return this;
    }

    /** The backing buffer itself (not a copy). */
    public ByteBuffer asByteBuffer() {
        return buffer;
    }
}
