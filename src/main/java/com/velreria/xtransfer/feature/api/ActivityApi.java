/*
 * Declares Retrofit GET endpoints for activity, share and coupon status. Each call returns an
 * RxJava Observable of a Response whose body is typed as a String, so JSON parsing and HTTP status
 * checks fall to the subscriber. All calls but getCoupon are keyed by the sell currency, buy
 * currency and channel query parameters.
 */
package com.velreria.xtransfer.feature.api;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface ActivityApi {
    @GET("/api/client/v4/xtransfer/home/status")
    Observable<Response<String>> getHomeStatus(
            @Query("sellCur") String sellCur,
            @Query("buyCur") String buyCur,
            @Query("channel") String channel);

    /**
     * Same currency pair and channel as the home status call, plus an outChannel parameter.
     */
    @GET("/api/client/v4/xtransfer/common/status")
    Observable<Response<String>> getCommonStatus(
            @Query("sellCur") String sellCur,
            @Query("buyCur") String buyCur,
            @Query("channel") String channel,
            @Query("outChannel") String outChannel);

    /**
     * actName selects which activity's status is asked for.
     */
    @GET("/api/client/v4/xtransfer/order/activity/status")
    Observable<Response<String>> getActivityStatus(
            @Query("sellCur") String sellCur,
            @Query("buyCur") String buyCur,
            @Query("channel") String channel,
            @Query("actName") String actName);

    @GET("/api/client/v4/xtransfer/user/share")
    Observable<Response<String>> getShareStatus(
            @Query("sellCur") String sellCur,
            @Query("buyCur") String buyCur,
            @Query("channel") String channel);

    @GET("/api/client/operation/coupon")
    Observable<Response<String>> getCoupon();

}
