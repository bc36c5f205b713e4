package com.renvazo.renvazo.sign;

import com.renvazo.renvazo.utils.YouRenSdkUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signatures of the cloud requests and replies.
 */
public class SignUtils {

    /**
     * Signature of a request form: the MD5, in upper-case hex, of the key=value pairs in key order
     * (those with a value) joined with "&", followed by the sign key.
     */
    public static String sign(TreeMap params) {
        StringBuilder builder = new StringBuilder();
        for (Object object : params.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append(YouRenSdkUtil.SIGNKEY);
        return md5(builder.toString()).toUpperCase();
    }

    /**
     * MD5 of the UTF-8 bytes of text, in lower-case hex.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
