/*
 * Reads the status string from a JSON reply. serialize returns null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_kubao;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class CoolResponse extends JsonConverter<CoolResponse> {
    public String status;

    @Override
    public CoolResponse deserialize(String content) throws Exception {
        JSONObject jo = new JSONObject(content);
        // status stays null when the key is absent from a new instance. A reused instance keeps
        // its previous status.
        if (jo.has("status")) {
            this.status = jo.getString("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(CoolResponse coolResponse) throws Exception {
        return null;
    }
}
