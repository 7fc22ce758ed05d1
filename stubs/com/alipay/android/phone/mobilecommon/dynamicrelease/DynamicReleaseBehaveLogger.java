/*
 * Stand-in for mPaaS's DynamicReleaseBehaveLogger (com.alipay.android.phone.mobilecommon.dynamicrelease):
 * logs what happened to a resource of a release.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.util.Log;

import java.util.Map;

public final class DynamicReleaseBehaveLogger {

    private static final String TAG = "DynamicRelease";

    private DynamicReleaseBehaveLogger() {
    }

    public static void writeLog(String bizType, String resId, String resVersion, String resStatus, String detail,
                                Throwable thr, Map<String, String> params) {
        Log.i(TAG, bizType + "|" + resId + "@" + resVersion + "|" + resStatus + "|" + detail + "|" + params, thr);
    }

    public static void writeDiffLog(String bizType, String resId, String resVersion, String resStatus, String detail,
                                    Throwable thr) {
        writeLog(bizType, resId, resVersion, resStatus, "diff|" + detail, thr, null);
    }
}
