/*
 * Stand-in for mPaaS Quinox's UpgradeHelper (com.alipay.mobile.quinox.startup): the installed
 * product version (the app's version name).
 */
package com.alipay.mobile.quinox.startup;

import android.content.Context;
import android.content.pm.PackageManager;

public final class UpgradeHelper {

    private static UpgradeHelper instance;
    private final Context context;

    private UpgradeHelper(Context context) {
        this.context = context;
    }

    public static synchronized UpgradeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getProductVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
