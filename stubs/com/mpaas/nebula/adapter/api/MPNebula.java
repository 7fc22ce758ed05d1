/*
 * Stand-in for mPaaS's MPNebula (com.mpaas.nebula.adapter.api): the app's door to the H5
 * container. It keeps the offline apps that the app ships (their versions answer
 * H5AppProvider.getVersion) and registers the app's JS API plugins with the container (H5Service).
 * There is no release server here: an update finds nothing newer, and an app that the app
 * shipped is already downloaded and installed.
 */
package com.mpaas.nebula.adapter.api;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.framework.adapter.api.MPFramework;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MPNebula {

    private static final Map<String, String> OFFLINE_APPS = new ConcurrentHashMap<>();

    static {
        H5Utils.setProvider(H5AppProvider.class.getName(), new H5AppProvider() {
            @Override
            public String getVersion(String appId) {
                return appId == null ? null : OFFLINE_APPS.get(appId);
            }
        });
    }

    private MPNebula() {
    }

    /**
     * Installs the preset offline apps: an app counts when the bundle, a JSON file in the app's
     * assets ({"data": [{"app_id": ..., "version": ...}]}), lists it at the version that its info
     * gives. Without the framework's Application or a readable bundle nothing is installed.
     */
    public static void loadOfflineNebula(String bundleName, MPNebulaOfflineInfo... infos) {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        if (application == null) {
            return;
        }
        Map<String, String> listed = new HashMap<>();
        try (InputStream in = application.getAssets().open(bundleName)) {
            JSONArray data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                JSONObject app = data.getJSONObject(i);
                listed.put(app.getString("app_id"), app.getString("version"));
            }
        } catch (Exception e) {
            Log.w("MPNebula", "offline bundle " + bundleName + " not read", e);
            return;
        }
        // Only the app ids and versions are recorded; the package files named by the infos are
        // never unpacked, whereas mPaaS installs them from the assets.
        for (MPNebulaOfflineInfo info : infos) {
            if (info != null && info.getVersion() != null && info.getVersion().equals(listed.get(info.getAppId()))) {
                OFFLINE_APPS.put(info.getAppId(), info.getVersion());
            }
        }
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback, boolean logout) {
        // Reports success at once without asking any server, whatever logout is; mPaaS asks its
        // release service for newer apps.
        callback.onResult(true, false);
    }

    public static void downloadApp(String appId, MpaasNebulaDownloadCallback callback) {
        String version = appId == null ? null : OFFLINE_APPS.get(appId);
        if (version != null) {
            callback.onAppHasDownloaded(appId, version);
        } else {
            callback.onFailed(new H5DownloadRequest(appId), -1, "unknown app " + appId);
        }
    }

    public static void installApp(String appId, MpaasNebulaInstallCallback callback) {
        String version = appId == null ? null : OFFLINE_APPS.get(appId);
        if (version != null) {
            callback.onAppHasInstalled(appId, version);
        } else {
            callback.onResult(false, false);
        }
    }

    /**
     * The container makes a plugin of className for each page (one for all with scope "service");
     * the plugin's onPrepare names the events that it gets.
     */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        H5Service service = (H5Service) MPFramework.getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        service.addPluginConfig(className, scope);
    }
}
