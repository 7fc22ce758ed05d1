/*
 * Stand-in for mPaaS's QuinoxlessFramework (com.alipay.mobile.framework.quinoxless): starts the
 * framework inside the app's own Application. Here the framework's context is always at hand, so
 * setup hands the Application to the framework (its assets hold the offline app lists) and init
 * only reports that it has started.
 */
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public final class QuinoxlessFramework {

    private static Application application;
    private static IInitCallback callback;

    private QuinoxlessFramework() {
    }

    public static void setup(Application app, IInitCallback initCallback) {
        application = app;
        callback = initCallback;
        LauncherApplicationAgent.getInstance().setApplicationContext(app);
    }

    public static void init() {
        if (application == null) {
            throw new IllegalStateException("QuinoxlessFramework.setup was not called");
        }
        if (callback != null) {
            callback.onPostInit();
        }
    }
}
