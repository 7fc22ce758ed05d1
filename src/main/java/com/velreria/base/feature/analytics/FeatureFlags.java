/*
 * Holds constant feature switches and sets up AppsFlyer attribution. init goes to initAppsFlyer,
 * which registers a conversion listener with init and then calls start, both with the same key.
 * The conversion callback records is_first_launch into the shared static firstLaunchFlag and
 * splits the currency values it receives. Each callback posts a Runnable to a Handler on the main
 * looper.
 */
package com.velreria.base.feature.analytics;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;

public class FeatureFlags {
    /**
     * Stays "" until conversion data containing is_first_launch arrives. It holds String.valueOf
     * of that value, so a Boolean true is stored as "true". It is written from the listener
     * callback.
     */
    public static String firstLaunchFlag = "";

    /**
     * A constant false, not read from config.
     */
    public static boolean isAppsFlyerEnabled() {
        return false;
    }

    /**
     * No switch is served for it, so the locale's currency keeps its place at the head of the
     * transfer list.
     */
    public static boolean isLocalCurrencyEnabled() {
        return false;
    }

    public static void initAppsFlyer(Application app, final String key) {
        // Created on the application's main looper, so every posted Runnable runs on the main
        // thread.
        final Handler handler = new Handler(app.getMainLooper());
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                if (map != null) {
                    String install_data = "install_data: " + new JSONArray(Arrays.asList(map)).toString();
                    // The currency values are read only on a first launch and only when both
                    // currency keys are present.
                    if (map.containsKey("is_first_launch")) {
                        firstLaunchFlag = String.valueOf(map.get("is_first_launch"));
                        if (TextUtils.equals(firstLaunchFlag, "true") && map.containsKey("xtransfer_open_currency") && map.containsKey("xtransfer_target_currency")) {
                            String sellCur = String.valueOf(map.get("xtransfer_open_currency"));
                            // Turns an underscore pair into slash form, e.g. "USD_CNY" becomes
                            // "USD/CNY".
                            sellCur = sellCur.replace("_", "/");
                            String targetCur = String.valueOf(map.get("xtransfer_target_currency"));
                            String amount;
                            // Example: "CNY_1000" splits into targetCur "CNY" and amount "1000". A
                            // value with more than one underscore gives more than two parts and is
                            // left unchanged.
                            if(targetCur.contains("_")) {
                                String[] split = targetCur.split("_");
                                if (2 == split.length) {
                                    targetCur = split[0];
                                    amount = split[1];
                                }
                            }
                        }
                    }

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    handler.post(runnable);
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                if (map != null) {
                    String open_data = "open_data: " + new JSONArray(Arrays.asList(map)).toString();

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    handler.post(runnable);
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                String error = "error onAttributionFailure : " + s;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.post(runnable);
            }

            @Override
            public void onConversionDataFail(String s) {
                String error = "error getting conversion data: " + s;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.post(runnable);
            }
        };
        // The listener is registered through init before start is called, and both calls use the
        // same key.
        AppsFlyerLib.getInstance().init(key, conversionDataListener, app);
        AppsFlyerLib.getInstance().start(app, key, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, @NonNull final String message) {
                String error = "error onTrackingRequestFailure : " + message;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.post(runnable);
            }
        });

        AppsFlyerLib.getInstance().setCollectIMEI(true);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(2);
        AppsFlyerLib.getInstance().setDebugLog(false);
    }

    public static void init(Application app, final String key) {
        initAppsFlyer(app, key);
    }
}
