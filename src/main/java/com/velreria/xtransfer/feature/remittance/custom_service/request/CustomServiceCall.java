/*
 * Executor for the support-services request. It adds nothing of its own and passes the request
 * source, callback and converter to RequestExecutor, whose execute, cancel and release the
 * presenter uses.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.request;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class CustomServiceCall extends RequestExecutor {
    public CustomServiceCall(RequestSource requestSource, ResponseCallback responseCallback, JsonConverter converter) {
        super(requestSource, responseCallback, converter);
    }
}
