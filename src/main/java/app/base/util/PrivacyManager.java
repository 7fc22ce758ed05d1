/*
 * Keeps the application context and the logging switch in static fields that init sets and
 * anything may read later; until init runs, getContext returns null and isLogEnabled returns
 * false.
 */
package app.base.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds what the app hands over at start-up, once the privacy terms are dealt with: the
 * application context and whether logging is on (the debug flag that the app passes on).
 */
public class PrivacyManager {

    private static Context context;
    private static boolean logEnabled;

    public static void init(Application application, Boolean logEnabled) {
        PrivacyManager.context = application;
        // A null flag counts as off, so unboxing can never throw here.
        PrivacyManager.logEnabled = logEnabled != null && logEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static Context getContext() {
        return context;
    }
}
