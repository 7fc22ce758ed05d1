/*
 * Stand-in for mPaaS's LauncherApplicationAgent (com.alipay.mobile.framework): holds the one
 * MicroApplicationContext of the process and the Application that the framework was set up in.
 */
package com.alipay.mobile.framework;

import android.app.Application;

public final class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    private Application applicationContext;

    private LauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    /** The app's Application once QuinoxlessFramework.setup has run, else null. */
    public Application getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Application application) {
        applicationContext = application;
    }
}
