package com.velreria.xtransfer.feature.remittance.kyc.entity.request;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.KycApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Both country and category must be set before execute, or null reaches getKycStatus as the call
 * arguments.
 */
public class KycCodeRequest extends BaseRequest {
    String country, category;

    /**
     * Country and category are read at call time, so the setters have to run before this.
     */
    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(KycApi.class)
                .getKycStatus(country, category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The query travels as arguments, not a body, so this returns null.
     */
    @Override
    public JSONObject buildBody() {
        return null;
    }
}
