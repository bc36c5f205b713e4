// Stand-in for Cindy's SessionFactory: makes a TCP or UDP session over java.net sockets.
package net.sf.cindy.session;

import net.sf.cindy.Session;
import net.sf.cindy.SessionType;

public class SessionFactory {

    private SessionFactory() {
    }

    public static Session createSession(SessionType type) {
        return new SocketSession(type);
    }
}
