/*
 * Stand-in for mPaaS's BundlePatchTask (com.alipay.mpaas.bundle.patch): what one bundle patch
 * works with.
 */
package com.alipay.mpaas.bundle.patch;

import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch.BundleAppContext;
import com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch.BundlePatchListener;
import com.alipay.mpaas.bundle.zip.ZipChecker;

public class BundlePatchTask {

    final ZipChecker zipChecker;
    final BundleAppContext appContext;
    final BundlePatchListener listener;

    public BundlePatchTask(ZipChecker zipChecker, BundleAppContext appContext, BundlePatchListener listener) {
        this.zipChecker = zipChecker;
        this.appContext = appContext;
        this.listener = listener;
    }
}
