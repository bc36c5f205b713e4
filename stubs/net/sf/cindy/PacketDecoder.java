// Stand-in for Cindy's PacketDecoder: turns received bytes into the object handed to the session
// filters' objectReceived.
package net.sf.cindy;

public interface PacketDecoder {

    /**
     * The packet's content holds the bytes received and not yet decoded (for UDP, one datagram).
     * Reads one object from its position and returns it, or returns null when the bytes do not yet
     * hold a whole one (the position is then put back and more bytes are awaited). The session
     * calls again while bytes remain after a decoded object.
     */
    Object decode(Session session, Packet packet) throws Exception;
}
