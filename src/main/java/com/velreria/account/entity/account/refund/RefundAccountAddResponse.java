/*
 * Reads the reply to adding a refund account and reduces it to one flag, which is true only when
 * "status" equals the string "1".
 */
package com.velreria.account.entity.account.refund;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * RefundAccountAddResponse
 */

public class RefundAccountAddResponse extends JsonConverter<RefundAccountAddResponse> {
    private boolean isSucceed;


    public boolean isSucceed() {
        return isSucceed;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    @Override
    public RefundAccountAddResponse deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("status")) {
            // Any other status, such as "0", gives false. If "status" is absent the flag keeps its
            // prior value, which is false on a new instance.
            isSucceed = TextUtils.equals(object.getString("status"), "1");

        }

        return this;
    }

    @Override
    public JSONObject serialize(RefundAccountAddResponse response) throws Exception {
        return null;
    }
}
