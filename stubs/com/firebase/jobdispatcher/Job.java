// Stand-in for firebase-jobdispatcher's Job: the JobService class to run and the job's tag, made with
// Job.Builder from FirebaseJobDispatcher.newJobBuilder().
package com.firebase.jobdispatcher;

/**
 * A job to dispatch: which JobService runs it, under which tag.
 */
public class Job {

    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    String getTag() {
        return tag;
    }

    public static class Builder {

        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            if (service == null) {
                throw new IllegalStateException("a job needs a service");
            }
            return new Job(service, tag);
        }
    }
}
