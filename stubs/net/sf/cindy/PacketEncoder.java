// Stand-in for Cindy's PacketEncoder: turns an object given to Session.send into the packet to send.
package net.sf.cindy;

public interface PacketEncoder {

    /** Returns null to send nothing. */
    Packet encode(Session session, Object obj) throws Exception;
}
