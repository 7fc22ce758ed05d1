package com.velreria.push.helper;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

/**
 * Runs a RequestSource through the shared executor, passing the parsed response to the callback.
 */
public class PushSender extends RequestExecutor {
    /**
     * The constructor
     *
     * @param requestSource  the request message content.
     * @param callback       a {@link ResponseCallback} object.
     * @param jsonConverter  a {@link JsonConverter} object.
     */
    public PushSender(RequestSource requestSource, ResponseCallback callback, JsonConverter jsonConverter) {
        super(requestSource, callback, jsonConverter);
    }
}
