/*
 * Builds the request that cancels one order. The order id goes to OrderApi.cancelOrder as its own
 * argument. The reason and desc go into the JSON body, and the body string is passed through
 * AccountCipher.encrypt before it is sent.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.cancel_transfer;

import com.velreria.account.AccountCipher;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.OrderApi;

/**
 * 取消转账的API
 */

public class CancelTransferRequest extends BaseRequest {

    private String reason;
    private String desc;
    private String orderId;

    public CancelTransferRequest(String reason, String desc, String orderId) {
        this.reason = reason;
        this.desc = desc;
        this.orderId = orderId;
    }

    @Override
    public Observable<Response<String>> execute() {

        // A new client is built on every call from the base class's URL and headers, so nothing is
        // reused between cancellations.
        RetrofitClient client = new RetrofitClient(getUrl(), getHeaders());

        return client.createService(OrderApi.class)
                .cancelOrder(getOrderId(), AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        // A JSONException here only gets logged and yields a null body. A null reason or desc
        // makes org.json's put drop that key instead of failing.
        try {
            JSONObject object = new JSONObject();
            object.put("reason", getReason());
            object.put("desc", getDesc());
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }
}
