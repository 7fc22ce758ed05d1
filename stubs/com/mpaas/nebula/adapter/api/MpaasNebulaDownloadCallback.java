/*
 * Stand-in for mPaaS's MpaasNebulaDownloadCallback (com.mpaas.nebula.adapter.api): the progress
 * and result of downloading an offline app.
 */
package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;

public class MpaasNebulaDownloadCallback {

    public void onAppHasDownloaded(String appId, String version) {
    }

    public void onCancel(H5DownloadRequest request) {
    }

    public void onFailed(H5DownloadRequest request, int errorCode, String msg) {
    }

    public void onFinish(H5DownloadRequest request, String filePath) {
    }

    public void onProgress(H5DownloadRequest request, int percent) {
    }
}
