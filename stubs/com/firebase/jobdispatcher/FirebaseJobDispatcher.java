// Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher: schedule(job) starts the job's
// JobService through Android (Context.startService with the job's tag), which runs onStartJob.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Builds jobs and hands them to Android to run.
 */
public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        Context context = driver.getContext();
        Intent intent = new Intent(context, job.getService());
        intent.putExtra(JobService.EXTRA_TAG, job.getTag());
        context.startService(intent);
    }
}
