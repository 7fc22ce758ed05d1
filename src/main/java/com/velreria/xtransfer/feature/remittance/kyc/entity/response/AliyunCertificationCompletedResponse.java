/*
 * Reads the status string out of a JSON reply and counts the value "1" as success.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class AliyunCertificationCompletedResponse extends JsonConverter<AliyunCertificationCompletedResponse> {
    public String status;

    public boolean isSuccess() {
        // TextUtils.equals accepts null, so a reply without status gives false. A numeric 1 also
        // passes, since getString turns it into "1", while "0" fails.
        return TextUtils.equals(status, "1");
    }

    @Override
    public AliyunCertificationCompletedResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(AliyunCertificationCompletedResponse aliyunCertificationCompletedResponse) throws Exception {
        // Only reading is supported. serialize returns null.
        return null;
    }
}
