// Stand-in for Cindy's SessionFilterAdapter: a session event listener whose methods do nothing until
// overridden. A session calls its filters in the order they were added.
package net.sf.cindy;

public class SessionFilterAdapter {

    public void sessionStarted(SessionFilterChain chain) throws Exception {
    }

    public void sessionClosed(SessionFilterChain chain) throws Exception {
    }

    /** Sessions here set no idle timeout, so this is not called by them. */
    public void sessionTimeout(SessionFilterChain chain) throws Exception {
    }

    /** obj is what the session's PacketDecoder made of the received bytes. */
    public void objectReceived(SessionFilterChain chain, Object obj) throws Exception {
    }

    public void exceptionCaught(SessionFilterChain chain, Throwable cause) {
    }
}
