/*
 * A RetrofitClient built from the url and headers on each call serves getUniqueDeviceId; unlike
 * the login requests, nothing is encrypted.
 */
package com.velreria.account.entity.login.request;

import com.velreria.account.api.OAuthApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

// 生成唯一标示
public class CheckUniqueLoginRequest extends BaseRequest {

    /**
     * Takes no parameters and sends no body.
     */
    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .getUniqueDeviceId();
    }

    @Override
    public JSONObject buildBody() {
        // Null means there is no body to build.
        return null;
    }
}
