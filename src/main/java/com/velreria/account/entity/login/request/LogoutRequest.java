/*
 * Sends a logout call. execute builds a Retrofit client from the request's URL and headers and
 * returns the OAuthApi logout Observable, and buildBody supplies no body.
 */
package com.velreria.account.entity.login.request;

import com.velreria.account.api.OAuthApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

// 退出登陆
public class LogoutRequest extends BaseRequest {

    @Override
    public Observable<Response<String>> execute() {
        // The client is built on every execute, so headers set before the call are the ones sent.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .logout();
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
