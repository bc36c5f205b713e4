/*
 * JobService for Lollipop and later whose start, stop and task-removed callbacks all call
 * startMainService.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        startMainService();
        // Returning false tells JobScheduler the job is finished on return, so jobFinished is
        // never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        startMainService();
        // False from onStopJob asks the scheduler not to reschedule this job.
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        startMainService();
    }


    public void startMainService() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
        }
    }
}
