/*
 * Reads a JSON reply whose optional "result" string alone decides isSyncResultSuccess; deserialize
 * fills this same instance and returns it. Without the key, result stays null and the check is
 * false; serialize always returns null.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * Result of the user's share for the free-fee activity: "success" once the share has been synced.
 */
public class XTransferShareFeeResultResponse extends JsonConverter<XTransferShareFeeResultResponse> {
    public String result;

    public boolean isSyncResultSuccess() {
        return TextUtils.equals(result, "success");
    }

    @Override
    public XTransferShareFeeResultResponse deserialize(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has("result")) {
            this.result = jsonObject.getString("result");
        }
        return this;
    }

    @Override
    public JSONObject serialize(XTransferShareFeeResultResponse entity) throws Exception {
        return null;
    }
}
