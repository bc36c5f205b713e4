// Stand-in for firebase-jobdispatcher's JobService: a plain Service; each start by
// FirebaseJobDispatcher runs onStartJob, and the service stops itself when no job is left running.
// Jobs still running when the service is destroyed get onStopJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the app's job services.
 */
public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final List<JobParameters> running = new ArrayList<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobParameters job = new JobParameters(intent == null ? null : intent.getStringExtra(EXTRA_TAG));
        // true means the work goes on in the background; false means it is already done.
        if (onStartJob(job)) {
            running.add(job);
        } else if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (JobParameters job : new ArrayList<>(running)) {
            onStopJob(job);
        }
        running.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
