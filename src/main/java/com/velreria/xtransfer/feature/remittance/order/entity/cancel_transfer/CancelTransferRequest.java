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
    private String key;

    public CancelTransferRequest(String reason, String desc, String key) {
        this.reason = reason;
        this.desc = desc;
        this.key = key;
    }

    @Override
    public Observable<Response<String>> execute() {

        RetrofitClient client = new RetrofitClient(getUrl(), getHeaders());

        return client.createService(OrderApi.class)
                .cancelOrder(getKey(), AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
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

    public String getKey() {
        return key;
    }

    public String getReason() {
        return reason;
    }
}
