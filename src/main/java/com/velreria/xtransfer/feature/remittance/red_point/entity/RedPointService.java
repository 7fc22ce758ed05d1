/*
 * Describes the count request. execute builds a Retrofit client from the URL and headers set on
 * this object and calls the notify-count endpoint. It returns an Observable of the raw string
 * response.
 */
package com.velreria.xtransfer.feature.remittance.red_point.entity;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.OrderApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RedPointService extends BaseRequest {

    @Override
    public Observable<Response<String>> execute() {
        return new RetrofitClient(getUrl(), getHeaders()).createService(OrderApi.class).
                getOrderNotifyCount();
    }

    @Override
    public JSONObject buildBody() {
        // This request sends no body.
        return null;
    }
}
