/*
 * Lazily created, synchronized singleton handing out RxJava schedulers: the io pool that
 * RetrofitClient subscribes calls on, and the Android main thread that RequestExecutor delivers
 * results on.
 */
package com.velreria.networktool.retrofit2_rxjava2.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements SchedulerType {

    private static SchedulerProvider instance;

    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    private SchedulerProvider() {

    }

    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
