/*
 * Wraps one private SharedPreferences file named COM.TRAVELTAO with typed get and put helpers, so
 * every key written here shares one namespace. Each call looks the file up again through the
 * context. The put methods use commit, which writes to disk synchronously on the calling thread
 * and returns whether the write succeeded.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        // Reading a key stored under another type, such as an int, throws ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    public static Boolean putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // The boxed result is commit's success flag; false means the value did not reach disk.
        return editor.commit();
    }

    public static String getStringOrEmpty(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        // An absent key gives an empty string; PermissionHelper treats that as no record.
        return preferences.getString(key, "");
    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static boolean getBooleanDefaultTrue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        // An absent key reads as true; PrivacyDialogs relies on this so an unset flag shows the
        // dialog.
        return preferences.getBoolean(key, true);
    }

    public static Boolean putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static Boolean putLong(Context context, String key, Long value) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // value is unboxed here, so a null Long throws NullPointerException.
        editor.putLong(key, value);
        return editor.commit();
    }

    public static Boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
    public static Long getLong(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("COM.TRAVELTAO", Context.MODE_PRIVATE);
        // An absent key gives 0, so a stored 0 and no entry look the same; containsKey tells them
        // apart.
        return preferences.getLong(key, 0L);
    }
}
