/*
 * Stand-in for Firebase JobDispatcher's Job and Job.Builder (com.firebase.jobdispatcher): a job's
 * service and tag.
 */
package com.firebase.jobdispatcher;

public final class Job implements JobParameters {

    private final String service;
    private final String tag;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public static final class Builder {

        private String service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.service = serviceClass.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
