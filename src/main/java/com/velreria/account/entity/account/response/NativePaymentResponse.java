/*
 * Parses the reply to creating a native payment into a success flag and the returned id. The flag
 * is true only for "status" equal to "1". Each key is read only when present, so a new instance
 * with neither key reports false and a null id.
 */
package com.velreria.account.entity.account.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * NativePaymentResponse
 */

public class NativePaymentResponse extends JsonConverter<NativePaymentResponse> {
    private boolean isSucceed;
    private String id;

    public String getId() {
        return id;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    @Override
    public NativePaymentResponse deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("status")) {
            isSucceed = TextUtils.equals(object.getString("status"), "1");
        }
        // The id is taken whether or not the status signals success, so callers should check
        // isSucceed before trusting it.
        if (object.has("id")) {
            id = object.getString("id");
        }
        return this;
    }

    @Override
    public JSONObject serialize(NativePaymentResponse response) throws Exception {
        return null;
    }
}
