/*
 * Request that, on each execute call, builds a RetrofitClient from the base request's URL and
 * headers and calls the private or the public token endpoint, depending on the flag fixed at
 * construction. buildBody returns null for both endpoints.
 */
package com.velreria.qiniu.provider;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.qiniu.api.QiniuTokenApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class QiniuTokenProvider extends BaseRequest {

    private boolean privateMode;

    public QiniuTokenProvider(boolean isPrivate) {
        this.privateMode = isPrivate;
    }

    @Override
    public Observable<Response<String>> execute() {

        // A new client and service are built per call, so whatever getUrl and getHeaders return at
        // that moment is used.
        RetrofitClient retrofitClient = new RetrofitClient(getUrl(), getHeaders());
        if (privateMode) {
            return retrofitClient.createService(QiniuTokenApi.class).fetchPrivateToken();
        } else {
            return retrofitClient.createService(QiniuTokenApi.class).fetchToken();
        }
    }

    @Override
    public JSONObject buildBody() {
        return null;
    }
}
