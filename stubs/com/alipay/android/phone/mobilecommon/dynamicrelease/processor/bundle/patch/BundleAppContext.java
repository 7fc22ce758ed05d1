/*
 * Stand-in for mPaaS's BundleAppContext (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch):
 * the app context that a bundle patch works in.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch;

import android.content.Context;

public class BundleAppContext {

    private final Context context;

    public BundleAppContext(Context context) {
        this.context = context;
    }
}
