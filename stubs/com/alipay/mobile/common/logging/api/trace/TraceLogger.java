/*
 * Stand-in for mPaaS's TraceLogger (com.alipay.mobile.common.logging.api.trace): the framework's log.
 */
package com.alipay.mobile.common.logging.api.trace;

import android.util.Log;

public class TraceLogger {

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void error(String tag, Throwable thr) {
        Log.e(tag, String.valueOf(thr), thr);
    }
}
