package com.velreria.account.api;

import e.k;
import e.o.e_2;
import e.o.l;
import e.o.m;
import e.o.p;
import e.o.q;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * Payment endpoints. Every call returns the raw body as a String, wrapped in an Rx type.
 */
public interface PaymentApi {
    /**
     * 获取客户的支付方式列表
     */
    @e_2("/api/client/v4/xtransfer/customer/payments")
    j<k<String>> listCustomerPayments();

    /**
     * 获取所有可支持的支付方式列表
     */
    @e_2("/api/client/v4/xtransfer/payments")
    j<k<String>> listPayments(@q("category") String category);

    /**
     * This uses the same path as listCustomerPayments, adding a currency and category filter.
     */
    @e_2("/api/client/v4/xtransfer/customer/payments")
    j<k<String>> listCustomerPaymentsByCurrency(@q("baseCurrency") String baseCurrency, @q("category") String category);

    /**
     * 获取所有可支持的支付方式列表
     */
    @e_2("/api/client/v4/xtransfer/payments")
    j<k<String>> listPaymentsForOrder(@q("sellCur") String baseCurrency,
                                      @q("channel") String channel,
                                      @q("orderno") String orderno,
                                      @q("category") String category);

    /**
     * 创建一个订单支付申请
     */
    @l("/api/client/v4/xtransfer/native/payment")
    j<k<String>> createNativePayment(@q("channel") String channel,
                                     @q("outChannel") String outChannel,
                                     @q("orderNo") String orderNo,
                                     @q("sellCur") String sellCur,
                                     @q("buyCur") String buyCur,
                                     @e.o.a_2 RequestBody body);

    /**
     * This uses the same path as createCustomerExchangePayment, adding the b4check query
     * parameter.
     */
    @m("/api/client/v3/exchange/customer/payment")
    j<k<String>> createExchangePayment(@q("b4check") String b4check,
                                       @e.o.a_2 RequestBody body);

    /**
     * 创建退款
     */
    @m("/api/client/v4/xtransfer/order/refund")
    j<k<String>> createRefund(@e.o.a_2 RequestBody body);

    /**
     * 删除快捷汇款信息
     */
    @e.o.b_2("/api/client/v3/exchange/customer/payment/{id}")
    j<k<String>> deleteExchangePayment(@p("id") String id);

    /**
     * This uses the same path and method as updateCustomerExchangePayment, adding the b4check
     * query parameter.
     */
    @l("/api/client/v3/exchange/customer/payment")
    j<k<String>> updateExchangePayment(@q("b4check") String b4check,
                                       @e.o.a_2 RequestBody body);

    @m("/api/client/v3/exchange/customer/payment")
    j<k<String>> createCustomerExchangePayment(@e.o.a_2 RequestBody body);

    @l("/api/client/v3/exchange/customer/payment")
    j<k<String>> updateCustomerExchangePayment(@e.o.a_2 RequestBody body);
}
