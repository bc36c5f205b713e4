// Stand-in for it.sauronsoftware.base64.Base64: Base64 text of bytes, through java.util.Base64.
package it.sauronsoftware.base64;

public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
