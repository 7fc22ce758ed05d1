/*
 * Fetches the Geetest configuration through getGeetestConfig on a RetrofitClient built from the
 * request's url and headers, with no encryption.
 */
package com.velreria.account.entity.login.request;

import com.velreria.account.api.OAuthApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class GeetestA1Request extends BaseRequest {

    /**
     * Takes no parameters and sends no body; buildBody returns null.
     */
    @Override
    public Observable<Response<String>> execute() {
        // A new client is built on every execute, so headers changed before a call are picked up.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .getGeetestConfig();
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
