/*
 * Supplies no request body, since the config endpoints it backs are GET requests.
 */
package com.velreria.appconfig.service;

import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;

import org.json.JSONObject;

public abstract class BaseConfigService extends BaseRequest {

    @Override
    public JSONObject buildBody() {
        return null;
    }

}
