/*
 * Stand-in for mPaaS's BundlePatchListener (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch):
 * logs how a bundle patch went.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle.patch;

import android.util.Log;

public class BundlePatchListener {

    public void onPatchResult(String target, boolean success) {
        Log.i("DynamicRelease", "bundle patch " + target + (success ? " done" : " failed"));
    }
}
