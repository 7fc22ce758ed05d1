/*
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase.crashlytics), which
 * can't be had here: keeps the collection setting; no reports are sent.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
