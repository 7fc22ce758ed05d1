/*
 * Abstract request that keeps a target URL and header map and renders the subclass's buildBody
 * JSON as text, leaving buildBody and execute to subclasses.
 */
package com.velreria.networktool.retrofit2_rxjava2;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求体
 * 构建请求头和请求体
 */
public abstract class BaseRequest implements RequestSource {

    private String url;
    private HashMap<String, String> headers;

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null body becomes an empty string, so callers always get non-null text.
     */
    public String getBodyString() {
        JSONObject json = buildBody();
        String result = json == null ? "" : json.toString();
        return result;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

}
