/*
 * Keeps only the "status" string of a sync reply and returns this instance. The field stays null
 * when the key is absent, and serialize gives null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class SyncOrderStatusResponse extends JsonConverter<SyncOrderStatusResponse> {


    public String status;

    @Override
    public SyncOrderStatusResponse deserialize(String json) throws Exception {

        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("status")){
            this.status = jsonObject.getString("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(SyncOrderStatusResponse object) throws Exception {
        return null;
    }
}
