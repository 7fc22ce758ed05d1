/*
 * Declares the two Retrofit GET endpoints for the client configuration. Each returns the raw HTTP
 * response with a String body.
 */
package com.velreria.appconfig.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigApi {
    /**
     * Sends vStr as the upgrade query value, so "v2" requests /api/client/v4/config?upgrade=v2.
     */
    @GET("/api/client/v4/config")
    io.reactivex.Observable<Response<String>> fetchConfigV4(@Query("upgrade") String vStr);

    @GET("/api/client/v3/config")
    io.reactivex.Observable<Response<String>> fetchConfigV3();
}
