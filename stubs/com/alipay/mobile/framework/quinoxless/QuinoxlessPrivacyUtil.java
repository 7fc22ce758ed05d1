/*
 * Stand-in for mPaaS's QuinoxlessPrivacyUtil (com.alipay.mobile.framework.quinoxless): tells the
 * app's processes, by a broadcast inside the app, that the user agreed to the privacy terms.
 */
package com.alipay.mobile.framework.quinoxless;

import android.content.Context;
import android.content.Intent;

public final class QuinoxlessPrivacyUtil {

    public static final String ACTION_PRIVACY_AGREED = "com.alipay.mobile.framework.quinoxless.PRIVACY_AGREED";

    private QuinoxlessPrivacyUtil() {
    }

    public static void sendPrivacyAgreedBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PRIVACY_AGREED).setPackage(context.getPackageName()));
    }
}
