/*
 * Declares one parameterless Retrofit GET for supported services, returned as an Observable of a
 * String-typed Response.
 */
package com.velreria.xtransfer.feature.api;

import retrofit2.Response;
import retrofit2.http.GET;

import io.reactivex.Observable;

public interface SupportServiceApi {
    @GET("/api/client/v4/xtransfer/support/service")
    Observable<Response<String>> getSupportServices();
}
