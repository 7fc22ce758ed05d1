/*
 * Xiaomi MiPush receiver. Arrivals and clicks of notification messages go to
 * PushManager.handleMiPushMessage with false or true. A register result feeds
 * PushManager.onTokenReceived with the stored registration id.
 */
package com.velreria.push.helper.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.push.helper.PushManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Arrays;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Changed only by a register result with result code 0; otherwise it keeps whatever value it
     * already had.
     */
    private String registrationId;

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        PushManager.getInstance().handleMiPushMessage(miPushMessage,false);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        PushManager.getInstance().handleMiPushMessage(miPushMessage,true);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // First command argument, or null when the list is missing or empty. For a register
        // command this is the registration id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if (TextUtils.equals("register", command)) {
            // A result code of 0 counts as success. On any other code, or any other command, the
            // field keeps its previous value, and that value is still sent to PushManager below.
            if (miPushCommandMessage.getResultCode() == 0L) {
                registrationId = cmdArg1;
            }
        }
        log = "register ID:" + registrationId;
        PushManager.getInstance().onTokenReceived(registrationId);
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        String log = "onRequirePermissions is called. need permission" + Arrays.toString(permissions);
    }
}
