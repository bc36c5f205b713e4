// Stand-in for Cindy's DefaultPacket: a Packet made from a Buffer or a byte array and an address.
package net.sf.cindy.packet;

import net.sf.cindy.Buffer;
import net.sf.cindy.Packet;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class DefaultPacket implements Packet {

    private final Buffer content;
    private final SocketAddress address;

    public DefaultPacket(Buffer content, SocketAddress address) {
        this.content = content;
        this.address = address;
    }

    public DefaultPacket(byte[] content, SocketAddress address) {
        this(new Buffer(ByteBuffer.wrap(content)), address);
    }

    @Override
    public Buffer getContent() {
        return content;
    }

    @Override
    public SocketAddress getAddress() {
        return address;
    }
}
