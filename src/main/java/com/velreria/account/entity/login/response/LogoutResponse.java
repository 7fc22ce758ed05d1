/*
 * Holds the status of a logout reply; isSuccess is true only when it equals "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Logout
 * Response of Logout
 */
public class LogoutResponse extends JsonConverter<LogoutResponse> {

    /**
     * null until deserialize runs, and TextUtils.equals(null, "1") is false, so isSuccess is false
     * on a fresh instance.
     */
    public String status;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }

    @Override
    public LogoutResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // Unlike the OAuth replies, status is required here: a missing key throws JSONException.
        status = jsonObject.getString("status");
        return this;
    }

    @Override
    public JSONObject serialize(LogoutResponse params) throws Exception {
        return null;
    }
}
