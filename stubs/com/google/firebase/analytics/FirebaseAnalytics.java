/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), which can't be
 * had here: logs each event, screen and user property to logcat while collection is enabled.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        log("event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        log("user property " + name + "=" + value);
    }

    public void setUserId(String id) {
        log("user id " + id);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        log("screen " + screenName + " " + screenClassOverride);
    }

    private void log(String message) {
        if (collectionEnabled) {
            Log.d(TAG, message);
        }
    }
}
