/*
 * Job target scheduled by MyFirebaseMessagingService. Returning false from onStartJob tells the
 * dispatcher no work is left running.
 */
package com.velreria.push.helper.google;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobParameters;

public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
