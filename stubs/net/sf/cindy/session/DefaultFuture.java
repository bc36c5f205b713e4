// Stand-in for Cindy's DefaultFuture: a Future already settled, for a session and an outcome.
package net.sf.cindy.session;

import net.sf.cindy.Future;
import net.sf.cindy.Session;

public class DefaultFuture implements Future {

    private final Session session;
    private final boolean succeeded;

    public DefaultFuture(Session session, boolean succeeded) {
        this.session = session;
        this.succeeded = succeeded;
    }
}
