/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (com.appsflyer), which can't be had here. start
 * reports success and hands the conversion listener this install's (organic) conversion data, with
 * "is_first_launch" true only on the first start after install, as AppsFlyer does; events are
 * logged to logcat.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean collectIMEI;
    private boolean collectAndroidID;
    private int minTimeBetweenSessions;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (devKey == null || devKey.isEmpty()) {
            if (listener != null) {
                listener.onError(41, "No dev key");
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        if (listener != null) {
            listener.onSuccess();
        }
        if (conversionListener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", firstLaunch);
            conversionListener.onConversionDataSuccess(data);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", "event " + eventName + " " + eventValues);
    }

    public void setCollectIMEI(boolean collect) {
        collectIMEI = collect;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidID = collect;
    }

    public void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }
}
