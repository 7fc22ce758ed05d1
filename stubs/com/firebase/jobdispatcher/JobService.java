/*
 * Stand-in for Firebase JobDispatcher's JobService (com.firebase.jobdispatcher): a Service that runs
 * onStartJob for each job it is started with, and stops once no job asks to go on.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        boolean more = onStartJob(new Job.Builder().setService(getClass()).setTag(tag).build());
        if (!more) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
