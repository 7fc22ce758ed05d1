/*
 * Stand-in for the Huawei push SDK's PushReceiver (com.huawei.hms.support.api.push), which can't
 * be had here: the app's receiver of Huawei push broadcasts; hands the token that a registration
 * broadcast carries (as HMSAgent.Push.getToken sends it) to onToken.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String EXTRA_DEVICE_TOKEN = "device_token";

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] token = intent.getByteArrayExtra(EXTRA_DEVICE_TOKEN);
        if (ACTION_REGISTRATION.equals(intent.getAction()) && token != null) {
            Bundle extras = intent.getExtras();
            onToken(context, new String(token, StandardCharsets.UTF_8), extras == null ? new Bundle() : extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
