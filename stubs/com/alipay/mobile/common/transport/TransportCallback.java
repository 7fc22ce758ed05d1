/*
 * Stand-in for mPaaS's TransportCallback (com.alipay.mobile.common.transport): told how a download
 * goes.
 */
package com.alipay.mobile.common.transport;

import com.alipay.mobile.common.transport.download.DownloadRequest;

public interface TransportCallback {

    void onProgressUpdate(DownloadRequest request, double percent);

    void onPostExecute(DownloadRequest request);

    void onFailed(DownloadRequest request, int code, String msg);
}
