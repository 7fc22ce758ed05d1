/*
 * Reduces the reply to a call code request to one flag set by deserialize from status; the setter
 * lets callers set it directly.
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class SendCallCodeResponse extends JsonConverter<SendCallCodeResponse> {

    /**
     * is send function succeed
     */
    private boolean isSendCallSuccess;

    public boolean isSendCallSuccess() {
        return isSendCallSuccess;
    }

    public void setSendCallSuccess(boolean success) {
        isSendCallSuccess = success;
    }


    @Override
    public SendCallCodeResponse deserialize(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        String status = object.getString("status");
        // True only for status "1"; any other value gives false, and a missing status key throws
        // from getString, leaving the flag unchanged.
        isSendCallSuccess = TextUtils.equals(status, "1");
        return this;
    }

    @Override
    public JSONObject serialize(SendCallCodeResponse params) throws Exception {
        return null;
    }
}
