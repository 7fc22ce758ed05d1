/*
 * forget clears the application's write-once record through ApplicationReset. It then sets
 * AppManager's private flags back to false, empties its activity stack and resets its repository's
 * live data. glesTwoDevice loads Rajawali's Capabilities by name and writes its static fields.
 * Both go through field, which makes a private field writable.
 */
package com.velreria.home_page;

import java.lang.reflect.Field;

import velreria.base.feature.AppManager;
import velreria.base.feature.ApplicationReset;

/** What a new process would give each test: the app's write-once state forgotten, the GL version Rajawali reads. */
final class AppReset {

    /** The next test is a new process: BaseApplication.instance is write-once, and AppManager's state is the process's. */
    static void forget() throws Exception {
        ApplicationReset.forget();
        AppManager manager = AppManager.getInstance();
        // The field is looked up on the object's runtime class. getDeclaredField finds only fields
        // declared on that class itself, not on a superclass.
        field(manager.applicationData.getClass(), "sdkInitialized").set(manager.applicationData, false);
        manager.applicationData.getActivityStack().clear();
        field(manager.getRepository().getClass(), "upgradeShown").set(manager.getRepository(), false);
        field(manager.getRepository().getClass(), "adShown").set(manager.getRepository(), false);
        manager.getRepository().resetAllLiveData();
    }

    /** Robolectric has no EGL: the device's GL ES version is given as Rajawali reads it once (the earth view asks). */
    static void glesTwoDevice() {
        try {
            Class<?> capabilities = Class.forName("org.rajawali3d.util.Capabilities");
            // Static fields take null as the target. sGLChecked is set to true so the version is
            // taken as already read.
            field(capabilities, "mGLESMajorVersion").set(null, 2);
            field(capabilities, "sGLChecked").set(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A missing field throws NoSuchFieldException. glesTwoDevice wraps it as
     * IllegalStateException, and forget passes it on.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
