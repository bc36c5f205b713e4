package com.renvazo.renvazo.module.imsocket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the 20-byte header that starts every frame on the IM and robot sockets, big-endian:
 * [0..3] total length with the header, [4..5] command, [6..7] version (200), [8..9] flag,
 * [10..11] count, [12..15] sequence number, [16..19] reserved.
 */
public class Packet {

    public static final int HEADER_LENGTH = 20;

    public static Packet newInstance() {
        return new Packet();
    }

    public byte[] packetHeader(int length, short cmd, short version, short flag, short count, int seq, int reserved) {
        return ByteBuffer.allocate(HEADER_LENGTH)
                .order(ByteOrder.BIG_ENDIAN)
                .putInt(length)
                .putShort(cmd)
                .putShort(version)
                .putShort(flag)
                .putShort(count)
                .putInt(seq)
                .putInt(reserved)
                .array();
    }
}
