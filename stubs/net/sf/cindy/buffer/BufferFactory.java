// Stand-in for Cindy's BufferFactory: makes empty Buffers.
package net.sf.cindy.buffer;

import net.sf.cindy.Buffer;

import java.nio.ByteBuffer;

public class BufferFactory {

    private BufferFactory() {
    }

    public static Buffer allocate(int capacity) {
        return new Buffer(ByteBuffer.allocate(capacity));
    }
}
