/*
 * Stand-in for Huawei's HMSAgent (com.huawei.android.hms.agent), which can't be had here: init
 * keeps the application, and Push.getToken reports success (HMSAGENT_SUCCESS, 0) to the handler,
 * as the agent does once the token request has been accepted, then hands out this install's token
 * to the app's PushReceiver by broadcast, as the Huawei push service does.
 */
package com.huawei.android.hms.agent;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class HMSAgent {

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void destroy() {
        application = null;
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            // -1000: the agent was never initialised (HMSAGENT_NO_INIT)
            handler.onResult(application == null ? -1000 : 0);
            if (application == null) {
                return;
            }
            SharedPreferences prefs = application.getSharedPreferences("hmspush", Application.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            application.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION)
                    .setPackage(application.getPackageName())
                    .putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token.getBytes(StandardCharsets.UTF_8)));
        }
    }
}
