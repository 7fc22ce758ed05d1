/*
 * Stand-in for Firebase JobDispatcher's GooglePlayDriver (com.firebase.jobdispatcher): runs a job
 * (which has no constraints) at once by starting its JobService with the job's tag.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    int schedule(Job job) {
        context.startService(new Intent().setClassName(context, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag()));
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
