package com.velreria.xtransfer.feature.api;

import e.k;
import e.o.l;
import e.o.m;
import e.o.p;
import e.o.q;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * Order numbers go into the path as {id}; the other values go in the query string or the JSON
 * body.
 */
public interface OrderApi {
    @e.o.e_2("/api/client/v4/xtransfer/info/source")
    j<k<String>> getSourceInfo();

    /**
     * The path string begins with a space, so it differs from the other paths here.
     */
    @e.o.e_2(" /api/client/v4/xtransfer/order/preview")
    j<k<String>> previewOrder(
            @q("sellCur") String sellCur,
            @q("buyCur") String buyCur,
            @q("channel") String channel);

    @e.o.e_2("/api/client/v4/xtransfer/order/{id}/status")
    j<k<String>> getOrderStatus(@p("id") String orderNo);

    @e.o.e_2("/api/client/v4/xtransfer/order/detail/{id}")
    j<k<String>> getOrderDetail(@p("id") String orderNo);

    /**
     * page is passed as a String, so the caller formats the number.
     */
    @e.o.e_2("/api/client/v4/xtransfer/order/page")
    j<k<String>> getOrderPage(
            @q("page") String page);

    @m("/api/client/v4/xtransfer/order/payment")
    j<k<String>> createPayment(@e.o.a_2 RequestBody body);

    @m("/api/client/v4/xtransfer/order/transfer")
    j<k<String>> createTransfer(@e.o.a_2 RequestBody body);

    /**
     * The body is sent along with the order number in the path.
     */
    @m("/api/client/v4/xtransfer/order/{id}/cancel")
    j<k<String>> cancelOrder(
            @p("id") String orderNo,
            @e.o.a_2 RequestBody body);

    @l("/api/client/v4/xtransfer/order")
    j<k<String>> updateOrder(
            @e.o.a_2 RequestBody body);

    @m("/api/client/v4/xtransfer/order/yacolpay/sms")
    j<k<String>> sendYacolpaySms(
            @e.o.a_2 RequestBody body);

    @l("/api/client/v4/xtransfer/order/yacolpay/pay")
    j<k<String>> payYacolpay(
            @e.o.a_2 RequestBody body);

    @l("/api/client/v4/xtransfer/order/transfer/omipay")
    j<k<String>> transferOmipay(
            @e.o.a_2 RequestBody body);

    @e.o.e_2("/api/client/v4/xtransfer/order/notify/num")
    j<k<String>> getOrderNotifyCount();

    /**
     * Here the order number sits before "sync" in the path, not after "order/".
     */
    @e.o.e_2("/api/client/v4/xtransfer/{id}/sync/status")
    j<k<String>> syncOrderStatus(@p("id") String orderNo);
}
