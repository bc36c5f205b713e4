/*
 * Part of the stand-ins for the maker's IM push server and for the robot's LAN server: the frame
 * both of them speak with the app (a 20-byte big-endian header, then a UTF-8 JSON body).
 */
package com.renvazo.stubs.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One frame: [0..3] total length with the header, [4..5] cmd, [6..7] 200, [8..9] 0, [10..11] 1,
 * [12..15] seq, [16..19] 0, then the body.
 */
public final class Frame {

    public static final int HEADER = 20;
    public static final short LOGIN = 0x10;
    public static final short LOGIN_REPLY = 0x11;
    public static final short STATE = 0x22;
    public static final short STATE_REPLY = 0x23;
    public static final short TRANSIT = 0xFA;
    /** The reply to a transit (request + 1) and a robot's push. */
    public static final short PUSH = 0xFB;
    public static final short HEARTBEAT = 0x100;
    public static final short HEARTBEAT_REPLY = 0x111;
    public static final short KICK = 0x1027;
    /** The app's own error command: the callback waiting on seq gets onError. */
    public static final short ERROR = -1;

    public final short cmd;
    public final int seq;
    public final String body;

    private Frame(short cmd, int seq, String body) {
        this.cmd = cmd;
        this.seq = seq;
        this.body = body;
    }

    /** The next frame, or null at the end of the stream. */
    public static Frame read(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (java.io.EOFException e) {
            return null;
        }
        if (length < HEADER || length > 5_000_000) {
            throw new IOException("bad frame length " + length);
        }
        byte[] rest = new byte[length - 4];
        in.readFully(rest);
        ByteBuffer header = ByteBuffer.wrap(rest);
        short cmd = header.getShort(0);
        int seq = header.getInt(8);
        String body = new String(rest, HEADER - 4, length - HEADER, StandardCharsets.UTF_8);
        return new Frame(cmd, seq, body);
    }

    /** A frame with this body, written as ASCII JSON (other characters escaped); null for none. */
    public static byte[] bytes(short cmd, int seq, Object body) {
        byte[] json = body == null ? new byte[0]
                : JSON.toJSONString(body, SerializerFeature.BrowserCompatible).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(HEADER + json.length)
                .putInt(HEADER + json.length)
                .putShort(cmd)
                .putShort((short) 200)
                .putShort((short) 0)
                .putShort((short) 1)
                .putInt(seq)
                .putInt(0)
                .put(json)
                .array();
    }
}
