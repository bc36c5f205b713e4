// Stand-in for firebase-jobdispatcher's JobParameters: the handle of one running job, given to
// JobService.onStartJob and onStopJob.
package com.firebase.jobdispatcher;

/**
 * Identifies one run of a job.
 */
public class JobParameters {

    /** The tag the job was scheduled under. */
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }
}
