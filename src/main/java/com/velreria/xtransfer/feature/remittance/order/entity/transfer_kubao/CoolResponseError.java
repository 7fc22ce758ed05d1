/*
 * Parses an error reply body and keeps only its message string. serialize returns null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class CoolResponseError extends JsonConverter<CoolResponseError> {

    public String message;

    @Override
    public CoolResponseError deserialize(String content) throws Exception {
        JSONObject jo = new JSONObject(content);

        // Without a message key the field keeps its prior value, which is null on a new instance.
        // getString turns a non-string value into text.
        if (jo.has("message")) {
            this.message = jo.getString("message");
        }

        return this;
    }

    @Override
    public JSONObject serialize(CoolResponseError coolResponse) throws Exception {
        return null;
    }
}
