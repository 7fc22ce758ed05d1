/*
 * Turns a response string into a JSONObject and keeps only its "data" member, as a string for a
 * caller to parse further; serialize always returns null.
 */
package com.velreria.account.entity.login.response;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Geetest A1 config
 * The captcha configuration (gt, challenge, success, new_captcha) under "data", kept as JSON text.
 */
public class GeetestA1Response extends JsonConverter<GeetestA1Response> {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public GeetestA1Response deserialize(String result) throws Exception {
        // Invalid JSON makes this constructor throw JSONException, which deserialize passes on to
        // its caller.
        JSONObject jsonObject = new JSONObject(result);
        // An object value is returned as its JSON text.
        if (jsonObject.has("data")) data = jsonObject.getString("data");
        return this;
    }

    @Override
    public JSONObject serialize(GeetestA1Response params) throws Exception {
        return null;
    }
}
