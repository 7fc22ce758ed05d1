/*
 * Sends a user id and a new name to UserApi.updateName, keeping both in public fields that
 * buildBody turns into a two-key JSON object.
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

public class ModifyNameRequest extends BaseRequest {

    public String userId;
    public String userName;

    public ModifyNameRequest(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * The body is built by buildBody, serialized by getBodyString, then encrypted with
     * AccountCipher before being sent as the single updateName argument.
     */
    @Override
    public Observable<Response<String>> execute() {
        // A new RetrofitClient is built for every execute, from this request's URL and headers.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(UserApi.class)
                .updateName(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject body = new JSONObject();
            // A null field drops its key, as put with a null value removes the mapping rather than
            // storing JSON null.
            body.put("userId", userId);
            // The server key here is "name", not "userName".
            body.put("name", userName);
            return body;
        } catch (Exception e) {
            // A JSON failure yields a null body instead of throwing.
            e.printStackTrace();
            // catch (Exception) is wider than the JSONException that put declares, so any runtime
            // failure here also ends in null.
            return null;
        }
    }
}
