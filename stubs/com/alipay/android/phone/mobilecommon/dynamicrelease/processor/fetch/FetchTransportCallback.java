/*
 * Stand-in for mPaaS's FetchTransportCallback (com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch):
 * passes the progress and result of a resource's download on to the release's callback.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.fetch;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request.IDynamicReleaseCallback;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.common.transport.download.DownloadRequest;

public class FetchTransportCallback implements TransportCallback {

    private final String resId;
    private final boolean diff;
    private final IDynamicReleaseCallback callback;

    public FetchTransportCallback(String resId, boolean diff, IDynamicReleaseCallback callback) {
        this.resId = resId;
        this.diff = diff;
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(DownloadRequest request, double percent) {
        if (callback != null) {
            callback.onProgress(resId, diff, percent);
        }
    }

    @Override
    public void onPostExecute(DownloadRequest request) {
        if (callback != null) {
            callback.onResult(resId, diff, true, null);
        }
    }

    @Override
    public void onFailed(DownloadRequest request, int code, String msg) {
        if (callback != null) {
            callback.onResult(resId, diff, false, msg);
        }
    }
}
