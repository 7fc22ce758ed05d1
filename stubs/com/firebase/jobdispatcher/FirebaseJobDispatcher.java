/*
 * Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (com.firebase.jobdispatcher), which
 * can't be had here: builds jobs and hands them to its driver to run.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return driver.schedule(job);
    }
}
