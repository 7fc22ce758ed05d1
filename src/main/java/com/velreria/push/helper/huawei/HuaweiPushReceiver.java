/*
 * Forwards each token that Huawei hands out to the shared PushManager, which stores it, tells the
 * platform and the listener, and sends it to the server.
 */
package com.velreria.push.helper.huawei;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.velreria.push.helper.PushManager;

/**
 * Huawei push receiver; reports the token that HMS hands out after HuaweiPushHelper asked for it.
 */
public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushManager.getInstance().onTokenReceived(token);
    }
}
