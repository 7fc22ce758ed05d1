/*
 * Declares Retrofit endpoints for the transfer order lifecycle: source info and preview before
 * ordering, payment and transfer creation, status, detail and paged listing, cancel and update,
 * provider-specific SMS, pay and transfer calls, and a notification count. Calls about one order
 * put the order number into the {id} URL segment through @Path, while writes send a RequestBody
 * the caller builds. Every call returns an RxJava Observable of a Response typed as String.
 */
package com.velreria.xtransfer.feature.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface OrderApi {
    @GET("/api/client/v4/xtransfer/info/source")
    Observable<Response<String>> getSourceInfo();

    @GET(" /api/client/v4/xtransfer/order/preview")
    Observable<Response<String>> previewOrder(
            @Query("sellCur") String sellCur,
            @Query("buyCur") String buyCur,
            @Query("channel") String channel);

    /**
     * Takes the order number in the path; syncOrderStatus below also takes it but puts it directly
     * after xtransfer in a different path.
     */
    @GET("/api/client/v4/xtransfer/order/{id}/status")
    Observable<Response<String>> getOrderStatus(@Path("id") String orderNo);

    @GET("/api/client/v4/xtransfer/order/detail/{id}")
    Observable<Response<String>> getOrderDetail(@Path("id") String orderNo);

    /**
     * page is a String query parameter, so the caller formats the page number itself.
     */
    @GET("/api/client/v4/xtransfer/order/page")
    Observable<Response<String>> getOrderPage(
            @Query("page") String page);

    @POST("/api/client/v4/xtransfer/order/payment")
    Observable<Response<String>> createPayment(@Body RequestBody body);

    @POST("/api/client/v4/xtransfer/order/transfer")
    Observable<Response<String>> createTransfer(@Body RequestBody body);

    /**
     * Sends the order number in the path and a caller-built body as well.
     */
    @POST("/api/client/v4/xtransfer/order/{id}/cancel")
    Observable<Response<String>> cancelOrder(
            @Path("id") String orderNo,
            @Body RequestBody body);

    @PUT("/api/client/v4/xtransfer/order")
    Observable<Response<String>> updateOrder(
            @Body RequestBody body);

    @POST("/api/client/v4/xtransfer/order/yacolpay/sms")
    Observable<Response<String>> sendYacolpaySms(
            @Body RequestBody body);

    @PUT("/api/client/v4/xtransfer/order/yacolpay/pay")
    Observable<Response<String>> payYacolpay(
            @Body RequestBody body);

    @PUT("/api/client/v4/xtransfer/order/transfer/omipay")
    Observable<Response<String>> transferOmipay(
            @Body RequestBody body);

    @GET("/api/client/v4/xtransfer/order/notify/num")
    Observable<Response<String>> getOrderNotifyCount();

    @GET("/api/client/v4/xtransfer/{id}/sync/status")
    Observable<Response<String>> syncOrderStatus(@Path("id") String orderNo);
}
