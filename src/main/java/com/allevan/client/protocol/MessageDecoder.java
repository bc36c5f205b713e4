package com.allevan.client.protocol;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.sf.cindy.Packet;
import net.sf.cindy.PacketDecoder;
import net.sf.cindy.Session;

/**
 * Cuts one message's bytes from what was received and parses them; the result is a List holding
 * that Message.
 */
public abstract class MessageDecoder implements PacketDecoder {

    private DataDecodeInterceptor interceptor;

    public void setDataDecodeInterceptor(DataDecodeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Object decode(Session session, Packet packet) throws Exception {
        byte[] data = nextMessage(packet.getContent().asByteBuffer());
        if (data == null) {
            return null;
        }
        if (interceptor != null) {
            data = interceptor.intercept(data);
        }
        List<Message> list = new ArrayList<Message>();
        list.add(ProtocolXmlTool.parseToMessage(new ByteArrayInputStream(data)));
        return list;
    }

    /**
     * Takes the bytes of one whole message from the buffer's position on, or returns null when
     * they are not all there yet.
     */
    protected abstract byte[] nextMessage(ByteBuffer buffer);
}
