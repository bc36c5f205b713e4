/*
 * Hashes the UTF-8 bytes of a password with MD5 and writes each digest byte as two lower-case hex
 * digits, giving 32 characters.
 */
package com.renvazo.renvazo.FingerPrinLogin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a password, as lower-case hex.
 */
public class MD5Util {

    public static String md5Password(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 prints as ff
                // rather than ffffffff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
