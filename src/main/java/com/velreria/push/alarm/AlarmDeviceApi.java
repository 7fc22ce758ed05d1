package com.velreria.push.alarm;

import e.k;
import e.o.m;

import io.reactivex.j;

import okhttp3.RequestBody;

/**
 * Retrofit-style API for registering a device with the alarm service.
 */
public interface AlarmDeviceApi  {

    /**
     * 绑定设备
     */
    @m("/api/alarm/device/bind")
    j<k<String>> bindDevice(
            @e.o.a_2
            RequestBody requestBody
    );
}
