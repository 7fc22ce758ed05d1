/*
 * Xiaomi implementation of PushPlatform. It stores the app id and key and registers with MiPush
 * when an activity is bound, but only from the app's main process; the registration id comes back
 * through MiPushReceiver.
 */
package com.velreria.push.helper.xiaomi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.velreria.push.helper.PushPlatform;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaomiPushHelper implements PushPlatform {

    private String appId;
    private String appKey;

    public XiaomiPushHelper(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }


    @Override
    public void onToken(String token) {

    }

    public void unregister() {

    }

    @Override
    public void bindActivity(Activity activity) {
        if (isMainProcess(activity)) {
            MiPushClient.registerPush(activity, appId, appKey);
        }
    }


    /**
     * Finds this process's pid in the running-process list and requires its name to equal the
     * package name, the main process's default name. A secondary process such as "pkg:remote"
     * fails the name test.
     */
    private boolean isMainProcess(Context context) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
