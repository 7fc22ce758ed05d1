/*
 * Reduces the reply to an SMS code request to a single flag, true only when status equals "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class SendSmsCodeResponse extends JsonConverter<SendSmsCodeResponse> {

    private boolean isSendSuccess;

    public boolean isSendSuccess() {
        return isSendSuccess;
    }

    public void setSendSuccess(boolean success) {
        isSendSuccess = success;
    }

    @Override
    public SendSmsCodeResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException when status is missing, so such replies surface as a
        // deserialize error rather than a false flag; a numeric 1 is coerced to "1" and counts as
        // success.
        String status = jsonObject.getString("status");
        isSendSuccess = TextUtils.equals(status, "1");
        return this;
    }

    @Override
    public JSONObject serialize(SendSmsCodeResponse params) throws Exception {
        return null;
    }
}
