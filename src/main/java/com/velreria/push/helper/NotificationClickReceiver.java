/*
 * Receives the broadcast from a tapped notification and hands its intent, with the flag true, to
 * the shared PushManager.
 */
package com.velreria.push.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushManager.getInstance().handleIntentMessage(intent, true);
    }
}
