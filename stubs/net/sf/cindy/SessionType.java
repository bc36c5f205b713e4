// Stand-in for Cindy's SessionType: the transport of a session.
package net.sf.cindy;

public enum SessionType {
    TCP, UDP
}
