/*
 * Stand-in for mPaaS Nebula's H5Event (com.alipay.mobile.h5container.api): one call from a page
 * (or the container), an action with its parameters.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    private final String action;
    private final JSONObject param;

    public H5Event(String action, JSONObject param) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }
}
