/*
 * Stand-in for mPaaS's IDynamicReleaseCallback (com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request):
 * told how the download of a resource goes.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request;

public interface IDynamicReleaseCallback {

    void onProgress(String resId, boolean diff, double percent);

    void onResult(String resId, boolean diff, boolean success, String msg);
}
