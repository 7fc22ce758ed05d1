/*
 * Runs remittance network requests through RequestExecutor, passing the request source, response
 * callback and JSON converter straight to it and adding no behaviour of its own.
 */
package com.velreria.xtransfer.feature.remittance.main.network;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class RemittanceClientE extends RequestExecutor {

    public RemittanceClientE(RequestSource requestSource, ResponseCallback callback, JsonConverter converter) {
        super(requestSource, callback, converter);
    }
}
