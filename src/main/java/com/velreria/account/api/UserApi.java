/*
 * Declares two Retrofit PUT calls, one fetching the user record and one updating the name, each
 * emitting the raw string response.
 */
package com.velreria.account.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface UserApi {

    @PUT("/api/oauth/user")
    Observable<Response<String>> fetchUser(@Body RequestBody requestBody);

    @PUT("/api/oauth/update/name")
    Observable<Response<String>> updateName(@Body RequestBody requestBody);
}
