// Stand-in for Cindy's Session: one TCP connection or UDP socket, with an encoder for what is sent,
// a decoder for what is received, and filters told of its events.
package net.sf.cindy;

import java.net.SocketAddress;

public interface Session {

    SessionType getSessionType();

    void setPacketEncoder(PacketEncoder encoder);

    PacketEncoder getPacketEncoder();

    void setPacketDecoder(PacketDecoder decoder);

    PacketDecoder getPacketDecoder();

    void addSessionFilter(SessionFilterAdapter filter);

    void setLocalAddress(SocketAddress localAddress);

    /** TCP: the peer to connect to. UDP: the target of packets that carry no address. */
    void setRemoteAddress(SocketAddress remoteAddress);

    /** Connects (TCP) or binds (UDP), blocking until done, then receives on a thread of its own. */
    Future start();

    Future close();

    boolean isStarted();

    /** Encodes obj with the encoder and sends it; a failure goes to the filters' exceptionCaught. */
    void send(Object obj);
}
