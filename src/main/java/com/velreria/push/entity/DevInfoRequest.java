/*
 * Wraps a DevInfo as the body of a bindDevice call: buildBody turns the held DevInfo into JSON,
 * and execute sends the request's body string through a fresh AlarmDeviceApi service.
 */
package com.velreria.push.entity;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;
import com.velreria.push.alarm.AlarmDeviceApi;
import com.velreria.push.util.RequestBodyUtils;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONObject;

public class DevInfoRequest extends BaseRequest {

    private DevInfo devInfo;

    public void setDevInfo(DevInfo devInfo) {
        this.devInfo = devInfo;
    }

    @Override
    public JSONObject buildBody() {

        // If setDevInfo was never called, getDevInfo() is null, the call throws, the catch logs
        // it, and the method returns null.
        try {
            return getDevInfo().serialize(devInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    @Override
    public Observable<Response<String>> execute() {
        RetrofitClient builder = new RetrofitClient(getUrl(), getHeaders());
        AlarmDeviceApi api = builder.createService(AlarmDeviceApi.class);
        return api.bindDevice(RequestBodyUtils.createBody(getBodyString()));
    }
}
