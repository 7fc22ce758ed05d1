/*
 * Stand-in for mPaaS Nebula's H5Event (com.alipay.mobile.h5container.api): one call from a page
 * (or the container), an action with its parameters.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public class H5Event {

    private final String action;
    private final JSONObject param;
    private final H5Page page;

    public H5Event(String action, JSONObject param, H5Page page) {
        this.action = action;
        this.param = param == null ? new JSONObject() : param;
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5Page getH5page() {
        return page;
    }
}
