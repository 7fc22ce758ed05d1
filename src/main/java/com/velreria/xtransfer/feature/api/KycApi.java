/*
 * Declares Retrofit endpoints for KYC submission, lookup and payment file upload. submitKyc and
 * updateKyc share one path and the same order number, channel, currency pair and outChannel query
 * parameters plus a caller-built body, so they differ only in HTTP method, POST versus PUT. Every
 * call yields an RxJava Observable of a Response typed as String.
 */
package com.velreria.xtransfer.feature.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface KycApi {

    @POST("/api/client/v4/xtransfer/payment/file")
    Observable<Response<String>> uploadPaymentFile(@Body RequestBody body);

    @POST("/api/client/v4/kyc")
    Observable<Response<String>> submitKyc(@Query("orderno") String orderno,
                           @Query("channel") String channel,
                           @Query("sellCur") String sellCurrency,
                           @Query("buyCur") String buyCurrency,
                           @Query("outChannel") String outChannel,
                           @Body RequestBody body);

    @PUT("/api/client/v4/kyc")
    Observable<Response<String>> updateKyc(@Query("orderno") String orderno,
                           @Query("channel") String channel,
                           @Query("sellCur") String sellCurrency,
                           @Query("buyCur") String buyCurrency,
                           @Query("outChannel") String outChannel,
                           @Body RequestBody body);

    /**
     * A GET on the same path as submit and update, filtered by country and category instead of
     * order data.
     */
    @GET("/api/client/v4/kyc")
    Observable<Response<String>> getKycStatus(@Query("country") String country, @Query("category") String category);


    /**
     * Takes no parameters.
     */
    @GET("/api/client/v4/kyc/aliyun/v2/token")
    Observable<Response<String>> getAliyunToken();

    /**
     * Despite the get prefix this is a PUT request, with channel as its only query parameter.
     */
    @PUT("/api/client/v4/kyc/bubble")
    Observable<Response<String>> getKycBubble(@Query("channel") String channel);

}
