/*
 * Meizu implementation of PushPlatform. It keeps the app id and key given at construction and
 * registers with the Meizu push service when an activity is bound, on Meizu devices only; the push
 * id comes back through MZPushMsgReceiver.
 */
package com.velreria.push.helper.meizu;

import android.app.Activity;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.velreria.push.helper.PushPlatform;

public class MeizuPushHelper implements PushPlatform {

    private String appId;
    private String appKey;

    public MeizuPushHelper(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public void bindActivity(Activity activity) {
        boolean check = MzSystemUtils.isBrandMeizu(activity);
        if (!check) {
            return;
        }
        // PushManager here is the Meizu SDK class, not the app's own PushManager.
        PushManager.register(activity, appId, appKey);
    }

    @Override
    public void onToken(String token) {

    }

    public void unregister() {

    }
}
