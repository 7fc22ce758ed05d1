/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk), which can't be had here: keeps the app
 * key and channel given to preInit and logs the init.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        // Only logs, and pushSecret is ignored; Umeng starts its SDK components here.
        Log.d("UMConfigure", "init " + appKey + " " + channel + " device type " + deviceType);
    }
}
