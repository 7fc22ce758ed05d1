/*
 * Retrofit interface that posts a request body to the device bind endpoint, emitting the full
 * Response so callers see both status and body.
 */
package com.velreria.push.alarm;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface AlarmDeviceApi  {

    /**
     * 绑定设备
     */
    @POST("/api/alarm/device/bind")
    Observable<Response<String>> bindDevice(
            @Body
            RequestBody requestBody
    );
}
