package com.renvazo.renvazo.module.imsocket;

import java.nio.charset.StandardCharsets;

/**
 * Builds a whole frame: the header with a fresh sequence number, then the UTF-8 JSON body.
 */
public class SocketMsgPacket {

    /**
     * Sequence numbers of requests run from 2 to 10000 and then start again; 1 is the heartbeat's
     * and numbers above 10000 are left to the server's pushes.
     */
    private static final int MIN_SEQ = 2;
    private static final int MAX_SEQ = 10000;
    private static int lastSeq = MIN_SEQ - 1;

    public static byte[] socketSendBytes(short cmd, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] header = Packet.newInstance().packetHeader(Packet.HEADER_LENGTH + body.length, cmd,
                (short) 200, (short) 0, (short) 1, nextSeq(), 0);
        byte[] packet = new byte[header.length + body.length];
        System.arraycopy(header, 0, packet, 0, header.length);
        System.arraycopy(body, 0, packet, header.length, body.length);
        return packet;
    }

    private static synchronized int nextSeq() {
        lastSeq = lastSeq >= MAX_SEQ ? MIN_SEQ : lastSeq + 1;
        return lastSeq;
    }
}
