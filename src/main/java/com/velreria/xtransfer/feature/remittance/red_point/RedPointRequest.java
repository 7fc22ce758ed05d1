/*
 * Joins a service, a callback and a JSON converter into the shared request executor and adds no
 * behaviour of its own. The presenter creates one for each load and calls execute, cancel and
 * release on it.
 */
package com.velreria.xtransfer.feature.remittance.red_point;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class RedPointRequest extends RequestExecutor {

    public RedPointRequest(BaseRequest request, ResponseCallback callback, JsonConverter converter) {
        super(request, callback, converter);
    }
}
