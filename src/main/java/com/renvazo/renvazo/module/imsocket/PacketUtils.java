package com.renvazo.renvazo.module.imsocket;

/**
 * Reads the big-endian fields of a frame header (see Packet).
 */
public class PacketUtils {

    /**
     * The int at off: the frame length at 0, the sequence number at 12.
     */
    public static int bytesToInt(byte[] bytes, int off) {
        return ((bytes[off] & 0xFF) << 24)
                | ((bytes[off + 1] & 0xFF) << 16)
                | ((bytes[off + 2] & 0xFF) << 8)
                | (bytes[off + 3] & 0xFF);
    }

    /**
     * The command at offset 4.
     */
    public static short bytesToCmd(byte[] bytes) {
        return (short) (((bytes[4] & 0xFF) << 8) | (bytes[5] & 0xFF));
    }
}
