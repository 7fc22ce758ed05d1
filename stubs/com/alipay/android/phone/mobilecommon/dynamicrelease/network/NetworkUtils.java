/*
 * Stand-in for mPaaS's dynamic-release NetworkUtils (com.alipay.android.phone.mobilecommon.dynamicrelease.network):
 * whether the connection fits a resource's network type ("wifi" asks for Wi-Fi, anything else for
 * any connection).
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isWifiType(String networkType) {
        return "wifi".equalsIgnoreCase(networkType);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkMatched(Context context, String networkType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !isWifiType(networkType) || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
