// Stand-in for Cindy's Future: what Session.start() and close() hand back.
package net.sf.cindy;

/**
 * The outcome of a session start or close.
 */
public interface Future {
}
