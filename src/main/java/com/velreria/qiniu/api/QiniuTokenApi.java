/*
 * Retrofit service with two GET endpoints, each emitting the raw string body wrapped in a
 * Response.
 */
package com.velreria.qiniu.api;

import retrofit2.Response;
import retrofit2.http.GET;

import io.reactivex.Observable;

public interface QiniuTokenApi {

    @GET("/api/client/qiniu/token")
    Observable<Response<String>> fetchToken();

    @GET("/api/client/qiniu/private/token")
    Observable<Response<String>> fetchPrivateToken();

}
