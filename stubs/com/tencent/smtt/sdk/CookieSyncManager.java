/*
 * Stand-in for Tencent X5's CookieSyncManager (com.tencent.smtt.sdk): android.webkit's
 * CookieManager keeps the cookies and writes them out on sync.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public final class CookieSyncManager {

    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public void startSync() {
    }

    public void stopSync() {
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
