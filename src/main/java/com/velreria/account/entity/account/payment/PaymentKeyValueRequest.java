/*
 * Lists the customer's payments, optionally narrowed by a key given at construction. execute picks
 * the service call from the key alone and sends no JSON body.
 */
package com.velreria.account.entity.account.payment;

import android.text.TextUtils;

import com.velreria.account.api.PaymentApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * PaymentKeyValueRequest
 */

public class PaymentKeyValueRequest extends BaseRequest {
    private String key = "";
    private String value = "";

    public PaymentKeyValueRequest(String key) {
        this.key = key;
    }

    @Override
    public Observable<Response<String>> execute() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the
        // unfiltered listCustomerPayments. A key such as "USD" selects
        // listCustomerPaymentsByCurrency, which receives both key and value.
        if (!TextUtils.isEmpty(getKey())) {
            return new RetrofitClient(getUrl(), getHeaders()).
                    createService(PaymentApi.class).
                    listCustomerPaymentsByCurrency(getKey(), getValue());
        }
        return new RetrofitClient(getUrl(), getHeaders()).
                createService(PaymentApi.class).listCustomerPayments();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
