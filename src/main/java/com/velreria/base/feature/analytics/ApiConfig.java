/*
 * Builds the base URLs and the shared request parameter maps for the app's HTTP clients. Each URL
 * getter passes a fixed host through host(), so one system property can redirect all of them at
 * once. buildParams gathers app, device, locale, location and user values into a fresh map.
 * buildSignedParams calls it and adds a signature on top. The api clients hand these maps to
 * RetrofitClient together with a URL from here.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreria.geocoder.location.helper.GeocoderHelper;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import java.util.HashMap;

public class ApiConfig {

    /**
     * The system property velreria.server.url, when set, stands in for every host (keeping a
     * trailing slash where the given host has one); otherwise the given host is used.
     */
    private static String host(String given) {
        String server = System.getProperty("velreria.server.url");
        if (server == null || server.isEmpty()) {
            return given;
        }
        return given.endsWith("/") ? server + "/" : server;
    }

    public static String getAuthUrl() {
        return host("https://auth.currency-app.example");
    }

    public static String getExplorerUrl() {
        return host("https://explorer.exchange-service.example");
    }

    public static String getMainApiUrl() {
        return host("https://api.exchange-service.example");
    }

    public static String getPrivateUrl() {
        return host("https://private.exchange-service.example/");
    }

    /**
     * 构建公共参数
     */
    public static HashMap<String, String> buildParams(@NonNull Context context, @NonNull String userId, @NonNull String key, @NonNull String channelName,
                                                      @Nullable String token, String locateCountryCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appversion", ImageUrlResolver.getAppVersionName(context));
        params.put("dv", Build.VERSION.RELEASE);
        params.put("device", NumberUtils.toSafeString(DeviceInfoHelper.getDeviceModel()));
        // loc stays null when location is off, so the location entry is then left out of the map.
        double[] loc = null;
        if (GeocoderHelper.getInstance().isLocationEnabled(context))
            loc = GeocoderHelper.getInstance().getCoordinates();
        // Only an array of exactly two values is used. It is read as longitude first and latitude
        // second, so [120.1, 30.2] writes {"lat":30.2,"lng":120.1}.
        if (null != loc && 2 == loc.length) {
            params.put("location", "{" + "\"lat\":" + loc[1] + "," + "\"lng\":" + loc[0] + "}");
        }
        params.put("language", LanguageUtil.getCurrentLanguage(context));
        params.put("version", "1.4");
        params.put("uuid", ZTAnalysisSDK.uuid());
        params.put("appkey", key);
        params.put("nt", NumberUtils.toSafeString(DeviceInfoHelper.getOperatorName(context)));
        params.put("countryCode", LanguageUtil.getSystemLocale().getCountry());
        // An empty code or the literal ### leaves locateCountryCode out of the map.
        if (!TextUtils.isEmpty(locateCountryCode) && !TextUtils.equals("###", locateCountryCode))
            params.put("locateCountryCode", locateCountryCode);
        params.put("channel", channelName);
        //如果用户id存在，则传
        if (!TextUtils.isEmpty(userId))
            params.put("userid", userId);
        // token is stored even when null, since HashMap accepts null values, so the token key is
        // always present.
        params.put("token", token);
        return params;
    }

    /**
     * 构建携带签名的公共参数
     */
    public static HashMap<String, String> buildSignedParams(@NonNull Context context, @NonNull String userId, @NonNull String key, @NonNull String channelName,
                                                            @Nullable String token, String locateCountryCode, String sign) {
        HashMap<String, String> signedParams = buildParams(context, userId, key, channelName, token, locateCountryCode);
        // The sign key is added only for a non-empty signature; every other entry comes unchanged
        // from buildParams.
        if (!TextUtils.isEmpty(sign))
            signedParams.put("sign", sign);
        return signedParams;
    }

}
