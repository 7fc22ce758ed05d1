/*
 * Wraps a RetrofitClient for the main API host, using a parameter map the caller builds, for
 * example with ApiConfig.buildParams or buildSignedParams; createService delegates to it.
 */
package com.velreria.base.feature.analytics.api;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import java.util.HashMap;

public class MainApiClient {
    private RetrofitClient retrofit;

    public MainApiClient(HashMap<String, String> params) {
        retrofit = new RetrofitClient(ApiConfig.getMainApiUrl(), params);
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.createService(serviceClass);
    }

}
