/*
 * Turns outgoing objects into Cindy packets. A Message is rendered to XML and encoded as UTF-8,
 * and a byte array is sent unchanged. Either way the packet is addressed to the encoder's current
 * address. Any other object yields a null packet.
 */
package com.allevan.client.protocol;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

import net.sf.cindy.Packet;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.buffer.BufferFactory;
import net.sf.cindy.packet.DefaultPacket;
import net.sf.cindy.util.Charset;

public class MessageEncoder implements PacketEncoder {

    private Logger logger = Logger.getLogger("MessageEncoder");
    /**
     * Mutable target placed on every packet; Client changes it under a lock on this encoder for
     * address-based UDP sends.
     */
    private SocketAddress address;

    public MessageEncoder() {
    }

    public MessageEncoder(SocketAddress address) {
        this.address = address;

    }

    public SocketAddress getAddress() {
        return address;
    }

    public void setAddress(SocketAddress address) {
        this.address = address;
    }

    public Packet encode(Session session, Object message) throws Exception {
        Packet packet = null;
        if (message instanceof Message) {
            String xml = ProtocolXmlTool.renderToXml((Message) message);
            ByteBuffer src = Charset.UTF8.encode(xml);
            // The buffer is filled with the encoded bytes and then flipped, so the packet is read
            // from the first byte.
            packet = new DefaultPacket(
                    BufferFactory.allocate(src.remaining()).put(src).flip(),
                    address
            );
        } else if (message instanceof byte[]) {
            byte[] bts = (byte[]) message;
            logger.info(">> send " + bts.length + " bytes data :");
            logger.info(toHexString(bts));
            packet = new DefaultPacket(bts, address);
        }
        // Null when the object is neither a Message nor a byte array.
        return packet;
    }


    private static String toHexString(byte[] bts) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (i = 0; i < bts.length; i++) {
            // Bytes under 0x10 get a leading zero so that each byte is two characters, e.g. 0x0a
            // gives "0a"; masking with 0xff turns byte -1 into 255, printed as "ff".
            if ((bts[i] & 0xff) < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(bts[i] & 0xff));
        }
        return sb.toString().toLowerCase();
    }
}
