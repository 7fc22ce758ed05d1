/*
 * Subclass of RequestExecutor that adds no behaviour of its own. The constructor passes its
 * request source, callback and converter unchanged to the parent.
 */
package com.velreria.appconfig.client;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;
import com.velreria.networktool.retrofit2_rxjava2.RequestSource;
import com.velreria.networktool.retrofit2_rxjava2.RequestExecutor;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;

public class ConfigClient extends RequestExecutor {


    public ConfigClient(RequestSource requestSource, ResponseCallback callback, JsonConverter converter) {
        super(requestSource, callback, converter);
    }

}
