/*
 * Parses a JSON reply into public status and token strings. Each is copied only when its key is
 * present, so a missing key leaves the field null on a fresh object.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity.response;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class AliyunTokenResponse extends JsonConverter<AliyunTokenResponse> {
    public String status;
    public String token;

    @Override
    public AliyunTokenResponse deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        if (jsonObject.has("token")) {
            token = jsonObject.getString("token");
        }
        return this;
    }

    @Override
    public JSONObject serialize(AliyunTokenResponse aliyunTokenResponse) throws Exception {
        // Only reading is supported. serialize builds nothing and returns null.
        return null;
    }
}
