/*
 * Reduces a JSON reply to one flag, which is true only when its status equals "1".
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class PayeeIdentityResponse extends JsonConverter<PayeeIdentityResponse> {
    private boolean isUploadSuccess;

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    @Override
    public PayeeIdentityResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        // A reply with no status throws a JSONException out of deserialize rather than leaving the
        // flag false. Any other status, such as "0", gives false.
        isUploadSuccess = TextUtils.equals(jsonObject.getString("status"), "1");
        return this;
    }

    @Override
    public JSONObject serialize(PayeeIdentityResponse payeeIdentityResponse) throws Exception {
        // Only reading is supported. serialize returns null.
        return null;
    }
}
