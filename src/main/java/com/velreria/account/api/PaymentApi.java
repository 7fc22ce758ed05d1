/*
 * Declares Retrofit calls for listing customer and supported payment methods, creating native and
 * exchange payments, creating refunds, and deleting or updating saved exchange payment entries.
 * Every call emits the HTTP Response with its body as a raw string. Several paths are reached
 * through more than one method, and those methods differ only in the query parameters they send.
 * The path alone therefore does not show which variant a caller is using.
 */
package com.velreria.account.api;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface PaymentApi {
    /**
     * 获取客户的支付方式列表
     */
    @GET("/api/client/v4/xtransfer/customer/payments")
    Observable<Response<String>> listCustomerPayments();

    /**
     * 获取所有可支持的支付方式列表
     */
    @GET("/api/client/v4/xtransfer/payments")
    Observable<Response<String>> listPayments(@Query("category") String category);

    /**
     * Uses the same path as listCustomerPayments, narrowed by baseCurrency and category. Retrofit
     * drops a query parameter passed as null, so either filter can be left out.
     */
    @GET("/api/client/v4/xtransfer/customer/payments")
    Observable<Response<String>> listCustomerPaymentsByCurrency(@Query("baseCurrency") String baseCurrency, @Query("category") String category);

    /**
     * 获取所有可支持的支付方式列表
     */
    @GET("/api/client/v4/xtransfer/payments")
    Observable<Response<String>> listPaymentsForOrder(@Query("sellCur") String baseCurrency,
                                      @Query("channel") String channel,
                                      @Query("orderno") String orderno,
                                      @Query("category") String category);

    /**
     * 创建一个订单支付申请
     */
    @PUT("/api/client/v4/xtransfer/native/payment")
    Observable<Response<String>> createNativePayment(@Query("channel") String channel,
                                     @Query("outChannel") String outChannel,
                                     @Query("orderNo") String orderNo,
                                     @Query("sellCur") String sellCur,
                                     @Query("buyCur") String buyCur,
                                     @Body RequestBody body);

    /**
     * Sends the b4check flag as a query parameter on top of the body.
     * createCustomerExchangePayment posts to the same path without the flag.
     */
    @POST("/api/client/v3/exchange/customer/payment")
    Observable<Response<String>> createExchangePayment(@Query("b4check") String b4check,
                                       @Body RequestBody body);

    /**
     * 创建退款
     */
    @POST("/api/client/v4/xtransfer/order/refund")
    Observable<Response<String>> createRefund(@Body RequestBody body);

    /**
     * 删除快捷汇款信息
     */
    @DELETE("/api/client/v3/exchange/customer/payment/{id}")
    Observable<Response<String>> deleteExchangePayment(@Path("id") String id);

    /**
     * PUT counterpart of createExchangePayment with the same b4check query.
     * updateCustomerExchangePayment hits this path without the flag.
     */
    @PUT("/api/client/v3/exchange/customer/payment")
    Observable<Response<String>> updateExchangePayment(@Query("b4check") String b4check,
                                       @Body RequestBody body);

    @POST("/api/client/v3/exchange/customer/payment")
    Observable<Response<String>> createCustomerExchangePayment(@Body RequestBody body);

    @PUT("/api/client/v3/exchange/customer/payment")
    Observable<Response<String>> updateCustomerExchangePayment(@Body RequestBody body);
}
