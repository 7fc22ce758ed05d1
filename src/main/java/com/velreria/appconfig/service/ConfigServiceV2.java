/*
 * Fetches the configuration from the v4 endpoint with upgrade=v2. Every execute call builds a
 * fresh RetrofitClient from the inherited URL and headers.
 */
package com.velreria.appconfig.service;

import com.velreria.appconfig.api.ConfigApi;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

public class ConfigServiceV2 extends BaseConfigService {
    @Override
    public io.reactivex.Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(ConfigApi.class)
                .fetchConfigV4("v2");
    }

}
