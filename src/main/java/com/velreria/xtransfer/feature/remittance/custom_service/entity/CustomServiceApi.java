/*
 * Builds the support-services request. execute creates a Retrofit client from the URL and headers
 * set on the base request, and returns the service interface's observable of the raw string
 * response.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.entity;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.xtransfer.feature.api.SupportServiceApi;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class CustomServiceApi extends BaseRequest {
    @Override
    public Observable<Response<String>> execute() {
        RetrofitClient client = new RetrofitClient(getUrl(), getHeaders());
        SupportServiceApi request = client.createService(SupportServiceApi.class);
        return request.getSupportServices();
    }

    @Override
    public JSONObject buildBody() {
        // No JSON body is sent with this call.
        return null;
    }
}
