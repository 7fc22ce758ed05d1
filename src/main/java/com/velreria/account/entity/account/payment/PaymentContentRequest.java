/*
 * Asks the payment service to delete an exchange payment named by a single content string. That
 * string is the call's only argument, so no JSON body is built.
 */
package com.velreria.account.entity.account.payment;

import com.velreria.account.api.PaymentApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * PaymentContentRequest
 */

public class PaymentContentRequest extends BaseRequest {
    private String content;

    public PaymentContentRequest(String content) {
        this.content = content;
    }

    @Override
    public Observable<Response<String>> execute() {
        // A fresh client is made from the inherited URL and headers each time execute runs.
        return new RetrofitClient(getUrl(), getHeaders()).
                createService(PaymentApi.class).deleteExchangePayment(getContent());
    }

    public String getContent() {
        return content;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
