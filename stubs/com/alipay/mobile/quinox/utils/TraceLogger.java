/*
 * Stand-in for mPaaS Quinox's TraceLogger (com.alipay.mobile.quinox.utils): the framework's log.
 */
package com.alipay.mobile.quinox.utils;

import android.util.Log;

public final class TraceLogger {

    private TraceLogger() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
