/*
 * Gives RequestExecutor the request source, response callback and JSON parser it was built with,
 * untouched, so the request runs and reports its result exactly as the base class does.
 */
package com.velreria.xtransfer.feature.remittance.order.source;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

/**
 * Adds nothing to RequestExecutor; TransferSourceCache uses it to fetch transfer sources.
 */
public class OrderTransferSourceCall extends RequestExecutor{

    public OrderTransferSourceCall(RequestSource requestSource, ResponseCallback responseCallback, JsonConverter parser) {
        super(requestSource, responseCallback, parser);
    }
}
