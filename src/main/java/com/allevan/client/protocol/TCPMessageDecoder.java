/*
 * Cuts the next message out of a stream buffer by scanning for the bytes of the root end tag,
 * taking everything from the first non-whitespace byte through that tag.
 */
package com.allevan.client.protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Messages follow each other on the stream; each one ends with the root's end tag.
 */
public class TCPMessageDecoder extends MessageDecoder {

    private static final byte[] END = ("</" + ProtocolXmlTool.ROOT + ">").getBytes(StandardCharsets.UTF_8);

    @Override
    protected byte[] nextMessage(ByteBuffer buffer) {
        int start = buffer.position();
        // Whitespace before a message, such as a newline between two messages, is skipped and not
        // returned.
        while (start < buffer.limit() && Character.isWhitespace(buffer.get(start))) {
            start++;
        }
        for (int i = start; i + END.length <= buffer.limit(); i++) {
            int j = 0;
            while (j < END.length && buffer.get(i + j) == END[j]) {
                j++;
            }
            if (j == END.length) {
                byte[] data = new byte[i + END.length - start];
                buffer.position(start);
                buffer.get(data);
                return data;
            }
        }
        // Without a complete end tag the position is left where it was, so the same bytes are
        // scanned again once more arrive.
        return null;
    }
}
