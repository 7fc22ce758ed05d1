/*
 * Parses the server's reply to a device-bind request and turns a failed status into an exception,
 * so the caller sees the bind fail.
 */
package com.velreria.push.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * Reply to a device bind. A status other than "1" is thrown, so the request reports a failure.
 */
public class PushResponse extends JsonConverter<PushResponse> {

    @Override
    public PushResponse deserialize(String result) throws Exception {
        // getString throws when "status" is absent, so a reply without it also fails; on success
        // the same instance is returned and no other field is read.
        JSONObject jsonObject = new JSONObject(result);
        if (!TextUtils.equals(jsonObject.getString("status"), "1")) {
            throw new Exception(jsonObject.optString("message", "bind failed"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(PushResponse params) throws Exception {
        return null;
    }
}
