/*
 * Declares Retrofit calls for third-party login, phone update, account binding and unbinding,
 * logout, the device id and the challenge configuration. Each call returns an RxJava Observable of
 * the raw HTTP Response with a string body, so status checks and JSON parsing happen in the
 * subscriber. The {platform} path segment selects which external provider a code, callback or bind
 * request targets. Bodies arrive as ready-built OkHttp RequestBody objects.
 */
package com.velreria.account.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface OAuthApi {

    /**
     * The three geetest_* values travel as query parameters next to the body in one PUT, and
     * Retrofit leaves out any query parameter whose value is null.
     */
    @PUT("/api/oauth/{platform}/code")
    Observable<Response<String>> verifyGeetestAndSendCode(@Path("platform") String platform,
                                          @Query("geetest_challenge") String geetest_challenge,
                                          @Query("geetest_seccode") String geetest_seccode,
                                          @Query("geetest_validate") String geetest_validate,
                                          @Body RequestBody body);

    @PUT("/api/oauth/{platform}/login/callback")
    Observable<Response<String>> loginCallback(@Path("platform") String platformId,
                              @Body RequestBody requestBody);

    @PUT("/api/oauth/update/phone")
    Observable<Response<String>> updatePhone(@Body RequestBody requestBody);

    @PUT("/api/oauth/{platform}/login/bind")
    Observable<Response<String>> bindLogin(@Path("platform") String platformId,
                           @Body RequestBody requestBody);

    @PUT("/api/oauth/{platform}/bind/callback")
    Observable<Response<String>> bindCallback(@Path("platform") String platformId,
                              @Body RequestBody requestBody);

    @PUT("/api/oauth/{platform}/unbind/callback")
    Observable<Response<String>> unbindCallback(@Path("platform") String platformId,
                                @Body RequestBody requestBody);

    @POST("/api/client/v3/auth/logout")
    Observable<Response<String>> logout();

    @GET("/api/client/v3/unique/device")
    Observable<Response<String>> getUniqueDeviceId();

    /**
     * 获取极验的配置
     */
    @GET("/api/client/geetest/a1")
    Observable<Response<String>> getGeetestConfig();
}
