/*
 * Executor subclass that adds no behavior: its constructor hands the request source, response
 * callback and JSON converter straight to RequestExecutor, so all request running and result
 * delivery come from the superclass.
 */
package com.velreria.qiniu.client;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class QiniuClient extends RequestExecutor {

    public QiniuClient(RequestSource source, ResponseCallback callback, JsonConverter converter) {
        super(source, callback, converter);
    }
}
