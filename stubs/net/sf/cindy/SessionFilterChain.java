// Stand-in for Cindy's SessionFilterChain: the context passed to each session filter event.
package net.sf.cindy;

public interface SessionFilterChain {
}
