/*
 * Uploads payment material for an order. The order id, payment id, front and reverse values become
 * a four-key JSON body. Its string is passed through AccountCipher.encrypt and sent as the only
 * argument of KycApi.uploadPaymentFile. All four values are fixed at construction.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import com.velreria.account.AccountCipher;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.KycApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class KycOrderRequest extends BaseRequest {
    private String orderId, paymentId, front, reverse;

    public KycOrderRequest(String orderId, String paymentId, String front, String reverse) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.front = front;
        this.reverse = reverse;
    }

    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .uploadPaymentFile(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            // These keys are all lowercase (orderid, paymentid), unlike the camelCase keys in
            // KycInfoRequest. A null value leaves its key out.
            jsonObject.put("orderid", getOrderId());
            jsonObject.put("paymentid", getPaymentId());
            jsonObject.put("front", getFront());
            jsonObject.put("reverse", getReverse());
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFront() {
        return front;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getReverse() {
        return reverse;
    }
}
