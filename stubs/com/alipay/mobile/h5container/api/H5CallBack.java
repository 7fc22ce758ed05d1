/*
 * Stand-in for mPaaS Nebula's H5CallBack (com.alipay.mobile.h5container.api): the page's reply to
 * data sent to it.
 */
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5CallBack {

    void onCallBack(JSONObject reply);
}
