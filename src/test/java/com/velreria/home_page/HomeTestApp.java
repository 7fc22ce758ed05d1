package com.velreria.home_page;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import velreria.base.feature.AppManager;
import velreria.base.feature.BaseApplication;
import velreria.base.feature.network.NetworkListener;

/**
 * Starts as the app does (com.velreria.xtransfer.BaseApplication.onCreate) and routes the names
 * that the home page asks for to the screens that the app's router (createIntent) maps them to.
 */
public class HomeTestApp extends BaseApplication {
    static final Map<String, String> SCREENS = new HashMap<>();
    int readyCount;

    static {
        SCREENS.put("XTransferSplashActivity", "com.velreria.xtransfer.feature.XTransferSplashActivity");
        SCREENS.put("XCurrencySplashActivity", "com.velreria.xtransfer.feature.XTransferSplashActivity");
        SCREENS.put("PersonalMessageActivity", "velreria.personal.message.feature.PersonalMessageActivity");
        SCREENS.put("XRemitActivity", "com.velreria.xtransfer.feature.xremit.XRemitActivity");
        SCREENS.put("ETransferActivity", "com.velreria.xtransfer.feature.edu.ETransferActivity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        glesTwoDevice();
        init(this, "com.velreria.xtransfer", "af", "key", "channel", "token", "wx", "wb", "xremit",
                "XTransfer", new NetworkListener() {
                    @Override public void onConnected() { }
                    @Override public void onDisconnected() { }
                }, false, "umeng", false);
    }

    @Override
    public Intent createIntent(Context context, String activityName) {
        String cls = SCREENS.get(activityName);
        return cls == null ? null : new Intent().setClassName(context, cls);
    }

    @Override
    public void onReady() {
        readyCount++;
    }

    /** The next test is a new process: BaseApplication.instance is write-once, and AppManager's state is the process's. */
    static void forget() throws Exception {
        Object delegate = field(BaseApplication.class, "applicationDelegate").get(null);
        field(delegate.getClass(), "value").set(delegate, null);
        AppManager manager = AppManager.getInstance();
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
            field(capabilities, "mGLESMajorVersion").set(null, 2);
            field(capabilities, "sGLChecked").set(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
