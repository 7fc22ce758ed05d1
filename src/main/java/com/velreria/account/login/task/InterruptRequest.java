/*
 * Request executor for the login task package that adds nothing of its own: its constructor hands
 * source, callback and converter straight to RequestExecutor.
 */
package com.velreria.account.login.task;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class InterruptRequest extends RequestExecutor {
    public InterruptRequest(RequestSource source, ResponseCallback callback, JsonConverter converter) {
        super(source, callback, converter);
    }
}
