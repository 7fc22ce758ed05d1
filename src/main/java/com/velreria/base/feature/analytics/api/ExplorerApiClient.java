/*
 * Wraps a RetrofitClient for the explorer host and builds the common parameters once, in the
 * constructor; every service created later comes from that same client.
 */
package com.velreria.base.feature.analytics.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

public class ExplorerApiClient {
    private RetrofitClient retrofit;

    public ExplorerApiClient(Context context, @NonNull String userId, @NonNull String key, @NonNull String channelName, @Nullable String token, String locateCountryCode) {
        // Token, user id and location are captured only here, at construction.
        retrofit = new RetrofitClient(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(context, userId, key, channelName, token, locateCountryCode));
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.createService(serviceClass);
    }

}
