package com.allevan.client.protocol;

/**
 * Base64 text to bytes (robot maps and tracks).
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * Decodes Base64 text; line breaks in it are skipped.
     */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
