// Stand-in for firebase-jobdispatcher's GooglePlayDriver: here the driver is Android itself; it
// holds the Context through which FirebaseJobDispatcher starts the job's service.
package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * Carries the Context that jobs are started from.
 */
public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    Context getContext() {
        return context;
    }
}
