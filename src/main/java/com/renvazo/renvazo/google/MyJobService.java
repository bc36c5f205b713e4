/*
 * Job target scheduled by the messaging service. It only logs; onStartJob returns false to mark
 * the job finished at once, and onStopJob returns false so a stopped job is not rescheduled.
 */
package com.renvazo.renvazo.google;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
