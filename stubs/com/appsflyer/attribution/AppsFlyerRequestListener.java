/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerRequestListener (com.appsflyer.attribution): told how
 * the start request ended.
 */
package com.appsflyer.attribution;

import androidx.annotation.NonNull;

public interface AppsFlyerRequestListener {

    void onSuccess();

    void onError(int code, @NonNull String message);
}
