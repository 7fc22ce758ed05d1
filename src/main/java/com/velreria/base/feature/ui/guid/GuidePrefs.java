/*
 * Keeps a single boolean preference. isFirstLaunch reads true until markGuideShown stores false,
 * and reads false from then on.
 */
package com.velreria.base.feature.ui.guid;

import android.content.Context;

import com.velreria.base.feature.analytics.SharedPrefs;

public class GuidePrefs {
    private static final String GUID_ISFIRST_KEY = "GUID_ISFIRST_KEY";

    public static void markGuideShown(Context context) {
        SharedPrefs.putBoolean(context, GUID_ISFIRST_KEY, false);
    }

    public static boolean isFirstLaunch(Context context) {
        return SharedPrefs.getBoolean(context, GUID_ISFIRST_KEY, true);
    }
}
