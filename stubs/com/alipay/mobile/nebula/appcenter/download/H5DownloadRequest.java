/*
 * Stand-in for mPaaS Nebula's H5DownloadRequest (com.alipay.mobile.nebula.appcenter.download):
 * the download of one offline app.
 */
package com.alipay.mobile.nebula.appcenter.download;

public class H5DownloadRequest {

    private final String appId;

    public H5DownloadRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
