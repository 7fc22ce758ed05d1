/*
 * Thin RequestExecutor subclass: its sole constructor passes the request source, response callback
 * and JSON converter to the superclass, adding no fields or overrides.
 */
package com.velreria.account.network.cache;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class TempCacheRequest extends RequestExecutor {
    public TempCacheRequest(RequestSource source, ResponseCallback callback, JsonConverter converter) {
        super(source, callback, converter);
    }
}
