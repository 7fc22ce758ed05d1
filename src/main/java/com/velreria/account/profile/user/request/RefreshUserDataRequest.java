/*
 * Sends one user id to UserApi.fetchUser. The constructor stores it, buildBody wraps it in a
 * one-key JSON object, and execute sends that body encrypted.
 */
package com.velreria.account.profile.user.request;

import com.velreria.account.AccountCipher;
import com.velreria.account.api.UserApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 用户信息接口
 */
public class RefreshUserDataRequest extends BaseRequest {

    public String userId;

    public RefreshUserDataRequest(String userId) {
        // No check is made on userId; a null id gives an empty body, since put with a null value
        // stores no key.
        this.userId = userId;
    }


    /**
     * Same pipeline as the update request: build, serialize, encrypt with AccountCipher, then call
     * fetchUser.
     */
    @Override
    public Observable<Response<String>> execute() {
        // Each call makes its own RetrofitClient from getUrl and getHeaders; nothing is cached
        // between calls.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(UserApi.class)
                .fetchUser(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject body = new JSONObject();
            // The key is lowercase "userid", unlike "userId" in the update request; keep it as the
            // endpoint expects.
            body.put("userid", userId);
            return body;
        } catch (Exception e) {
            // On failure, null is returned after the stack trace is printed.
            e.printStackTrace();
        }
        return null;
    }
}
