/*
 * Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk): with android.webkit's WebView as the
 * core there is nothing to load, so init reports the core and the view as ready.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public final class QbSdk {

    private QbSdk() {
    }

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            // Reports true at once, although android.webkit is the core; X5 reports false when it
            // runs on the system core.
            callback.onViewInitFinished(true);
        }
    }
}
