/*
 * Stand-in for mPaaS's StrategyFactory (com.alipay.android.phone.mobilecommon.dynamicrelease.strategy):
 * the download strategy of dynamic release, kept in the app's preferences.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.strategy;

import android.content.Context;
import android.content.SharedPreferences;

public final class StrategyFactory {

    private static StrategyFactory instance;
    private final SharedPreferences prefs;

    private StrategyFactory(Context context) {
        prefs = context.getSharedPreferences("DynamicReleaseStrategy", Context.MODE_PRIVATE);
    }

    public static synchronized StrategyFactory getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyFactory(context.getApplicationContext());
        }
        return instance;
    }

    public boolean getSetOnlyWifiRequest() {
        return prefs.getBoolean("onlyWifiRequest", true);
    }

    /** The largest diff, in bytes, that is worth fetching instead of the whole file. */
    public int getMaxDiffSize() {
        return prefs.getInt("maxDiffSize", 10 * 1024 * 1024);
    }
}
