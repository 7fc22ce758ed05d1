/*
 * Stand-in for the Meizu push SDK's PushManager (com.meizu.cloud.pushsdk), which can't be had here.
 * register hands out this install's push id and delivers the register feedback to the app's
 * MzPushMessageReceiver by broadcast, as the Meizu push service does on success.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    static final String ACTION_REGISTER_FEEDBACK = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    static final String EXTRA_PUSH_ID = "registration_id";

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
        if (prefs.getString("pushId", null) == null) {
            prefs.edit().putString("pushId", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTER_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_PUSH_ID, getPushId(context)));
    }

    public static String getPushId(Context context) {
        return context.getSharedPreferences("mzpush", Context.MODE_PRIVATE).getString("pushId", null);
    }
}
