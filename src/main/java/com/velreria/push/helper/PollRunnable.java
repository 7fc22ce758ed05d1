/*
 * On the UI thread, picks the platform again for the task's activity and binds the activity to it.
 */
package com.velreria.push.helper;

class PollRunnable implements Runnable {
    final PollTask task;
    PollRunnable(PollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.manager.selectPlatform(task.activity).bindActivity(task.activity);
    }
}
