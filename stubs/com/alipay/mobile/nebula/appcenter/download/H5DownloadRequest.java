/*
 * Stand-in for mPaaS Nebula's H5DownloadRequest (com.alipay.mobile.nebula.appcenter.download):
 * the download of one offline app.
 */
package com.alipay.mobile.nebula.appcenter.download;

public class H5DownloadRequest {

    private final String appId;
    private final String version;

    public H5DownloadRequest(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }
}
