/*
 * Stand-in for the Xiaomi push SDK's PushMessageReceiver (com.xiaomi.mipush.sdk): the app's
 * receiver of "com.xiaomi.mipush.RECEIVE_MESSAGE" broadcasts; hands a command result (such as the
 * register result) to the callbacks that the app overrides.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        // Only command results are dispatched here; the Xiaomi SDK also delivers pushed messages
        // to the message callbacks below.
        if (command != null) {
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
