/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient), which can't be had here.
 * registerPush hands out this install's registration id and delivers the register result to the
 * app's PushMessageReceiver by broadcast, as the Xiaomi push service does on success.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public abstract class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String KEY_COMMAND = "key_command";

    public static void registerPush(Context context, String appID, String appToken) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId_" + appID, null);
        if (regId == null) {
            // The id is made locally and kept per app id; Xiaomi's push service assigns it on
            // registration.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("regId_" + appID, regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0L, Collections.singletonList(regId));
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(KEY_COMMAND, result));
    }
}
