/*
 * Stand-in for mPaaS Nebula's H5BridgeContext (com.alipay.mobile.h5container.api): the answer of
 * a plugin to the page call that an event came from.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5BridgeContext {

    private final H5Bridge bridge;
    private final String clientId;

    H5BridgeContext(H5Bridge bridge, String clientId) {
        this.bridge = bridge;
        this.clientId = clientId;
    }

    public boolean sendBridgeResult(JSONObject result) {
        bridge.sendResultToWeb(clientId, result);
        return true;
    }
}
