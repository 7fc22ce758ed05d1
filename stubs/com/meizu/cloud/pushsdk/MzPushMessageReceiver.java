/*
 * Stand-in for the Meizu push SDK's MzPushMessageReceiver (com.meizu.cloud.pushsdk): the app's
 * receiver of Meizu push broadcasts; hands the register feedback to the callbacks that the app
 * overrides.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PushManager.ACTION_REGISTER_FEEDBACK.equals(intent.getAction())) {
            onRegister(context, intent.getStringExtra(PushManager.EXTRA_PUSH_ID));
            onRegisterStatus(context, new RegisterStatus());
        }
    }

    public abstract void onRegister(Context context, String pushid);

    public void onMessage(Context context, String message) {
    }

    public abstract void onUnRegister(Context context, boolean success);

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);
}
