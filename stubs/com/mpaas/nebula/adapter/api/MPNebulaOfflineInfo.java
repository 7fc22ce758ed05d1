/*
 * Stand-in for mPaaS's MPNebulaOfflineInfo (com.mpaas.nebula.adapter.api): one offline app that
 * the app ships: its package file, app id and version.
 */
package com.mpaas.nebula.adapter.api;

public class MPNebulaOfflineInfo {

    private final String offlinePackageName;
    private final String appId;
    private final String version;

    public MPNebulaOfflineInfo(String offlinePackageName, String appId, String version) {
        this.offlinePackageName = offlinePackageName;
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
