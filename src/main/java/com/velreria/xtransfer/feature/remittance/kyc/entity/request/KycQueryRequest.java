/*
 * Makes the token query on KycApi with no parameters and no body. execute builds a RetrofitClient
 * from getUrl() and getHeaders(), and buildBody returns null.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.KycApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class KycQueryRequest extends BaseRequest {

    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .getAliyunToken();
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
