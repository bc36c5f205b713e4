// Stand-in for Cindy's Packet: bytes plus the address they go to or came from.
package net.sf.cindy;

import java.net.SocketAddress;

public interface Packet {

    /** The bytes, ready to read (from position to limit). */
    Buffer getContent();

    /** For UDP: the target of an outgoing packet or the sender of an incoming one; may be null. */
    SocketAddress getAddress();
}
