/*
 * Meizu push callbacks. Notification arrival and click both go to PushManager.handleMzPushMessage,
 * with the boolean telling which one it was. A register-status report makes the receiver read the
 * current push id from the Meizu SDK and hand it to PushManager.onTokenReceived. The other
 * callbacks are empty or only call the superclass.
 */
package com.velreria.push.helper.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.velreria.push.helper.PushManager;

/**
 * Meizu push receiver; reports the push id and routes notifications to PushManager.
 */
public class MZPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegister(Context context, String pushid) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onMessage(Context context, String s) {
        super.onMessage(context, s);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        // false marks an arrival; onNotificationClicked below passes true for the same message
        // type.
        PushManager.getInstance().handleMzPushMessage(mzPushMessage,false);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        PushManager.getInstance().handleMzPushMessage(mzPushMessage,true);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Fully qualified because the simple name PushManager refers to the app's own class in
        // this file. The id is read from the SDK rather than from registerStatus, and it is
        // forwarded without checking the status or the id first.
        String pushid = com.meizu.cloud.pushsdk.PushManager.getPushId(context);

        PushManager.getInstance().onTokenReceived(pushid);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subTagsStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

}
