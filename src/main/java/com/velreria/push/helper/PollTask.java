/*
 * Timer task that asks PushManager for a platform and, once one is found, posts the binding to the
 * activity's UI thread and stops the manager's shared timer.
 */
package com.velreria.push.helper;

import android.app.Activity;

import java.util.TimerTask;

class PollTask extends TimerTask {

    final Activity activity;
    final PushManager manager;

    PollTask(PushManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        PushPlatform platform = manager.selectPlatform(activity);
        // While selectPlatform returns null nothing is done and the timer is left as it is.
        if (platform != null) {
            activity.runOnUiThread(new PollRunnable(this));
            if (manager.timer != null) {
                manager.timer.cancel();
            }
            manager.timer = null;
        }
    }
}
