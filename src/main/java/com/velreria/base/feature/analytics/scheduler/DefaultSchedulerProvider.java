/*
 * Hands out RxJava's io scheduler for background work and the Android main-thread scheduler for
 * results, through one shared instance.
 */
package com.velreria.base.feature.analytics.scheduler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implementation of the {@link SchedulerProvider} getting the worker and main-thread schedulers.
 */
public class DefaultSchedulerProvider implements SchedulerProvider {

    @Nullable
    private static DefaultSchedulerProvider instance;

    // Prevent direct instantiation.
    private DefaultSchedulerProvider() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the instance is
     * created on first use and then kept in the static field.
     */
    public static synchronized DefaultSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new DefaultSchedulerProvider();
        }
        return instance;
    }

    @NonNull
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @NonNull
    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
