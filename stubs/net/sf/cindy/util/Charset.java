// Stand-in for Cindy's Charset helper: the UTF-8 charset, whose encode(String) gives a ByteBuffer.
package net.sf.cindy.util;

import java.nio.charset.StandardCharsets;

public class Charset {

    public static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;

    private Charset() {
    }
}
