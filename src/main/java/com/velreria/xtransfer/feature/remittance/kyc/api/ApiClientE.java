/*
 * Adds nothing to RequestExecutor: its one constructor passes the request source, response
 * callback and JSON converter unchanged to the superclass, so every behaviour comes from
 * RequestExecutor.
 */
package com.velreria.xtransfer.feature.remittance.kyc.api;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class ApiClientE extends RequestExecutor {

    public ApiClientE(RequestSource requestSource, ResponseCallback responseCallback, JsonConverter jsonConverter) {
        super(requestSource, responseCallback, jsonConverter);
    }
}
