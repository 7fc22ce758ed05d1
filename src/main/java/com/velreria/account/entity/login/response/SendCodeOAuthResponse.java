/*
 * Keeps only the status of a reply to an OAuth code request; isSuccess compares it with "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Send code OAuth
 */
public class SendCodeOAuthResponse extends JsonConverter<SendCodeOAuthResponse> {

    /**
     * Default used when the reply has no status key, so such a reply reads as a failure instead of
     * throwing.
     */
    public String status = "empty";


    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }


    @Override
    public SendCodeOAuthResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // The has() guard makes status optional here, unlike the plain getString calls elsewhere.
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        return this;
    }

    @Override
    public JSONObject serialize(SendCodeOAuthResponse params) throws Exception {
        return null;
    }
}
