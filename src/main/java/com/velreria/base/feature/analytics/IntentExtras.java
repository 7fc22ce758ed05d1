/*
 * Reads string extras from a launching Intent, one fixed key per getter. A null intent or an
 * absent key becomes an empty string. A key that is present with a null or non-String value still
 * comes back as null from getStringExtra.
 */
package com.velreria.base.feature.analytics;

import android.content.Intent;

public class IntentExtras {

    public static String getToken(Intent intent) {
        if (intent != null && intent.hasExtra("KEY_TOKEN")) {
            return intent.getStringExtra("KEY_TOKEN");
        }
        return "";
    }

    public static String getChannel(Intent intent) {
        if (intent != null && intent.hasExtra("KEY_CHANNEL")) {
            return intent.getStringExtra("KEY_CHANNEL");
        }
        return "";
    }

    public static String getAppKey(Intent intent) {
        if (intent != null && intent.hasExtra("KEY_APPKEY")) {
            return intent.getStringExtra("KEY_APPKEY");
        }
        return "";
    }

    public static String getAppName(Intent intent) {
        if (intent != null && intent.hasExtra("KEY_APPNAME")) {
            return intent.getStringExtra("KEY_APPNAME");
        }
        return "";
    }
    //地区代码
    public static String getLocaleCountryCode(Intent intent) {
        // The key is read with the spelling KEY_LOACTECOUNTRYCODE, so the sender must put the
        // extra under exactly that name.
        if (intent != null && intent.hasExtra("KEY_LOACTECOUNTRYCODE")) {
            return intent.getStringExtra("KEY_LOACTECOUNTRYCODE");
        }
        return "";
    }
    //用户id
    public static String getUserId(Intent intent) {
        if (intent != null && intent.hasExtra("KEY_USERID")) {
            return intent.getStringExtra("KEY_USERID");
        }
        return "";
    }
}
