/*
 * Stand-in for mPaaS's LauncherApplicationAgent (com.alipay.mobile.framework): holds the one
 * MicroApplicationContext of the process.
 */
package com.alipay.mobile.framework;

public final class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    private LauncherApplicationAgent() {
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }
}
