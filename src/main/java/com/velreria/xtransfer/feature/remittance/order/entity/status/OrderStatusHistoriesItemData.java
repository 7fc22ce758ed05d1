/*
 * Reads one history entry, made of six optional string fields, from JSON text into this instance
 * and returns it. Missing keys leave their fields null, and non-string values are turned into text
 * by getString. serialize is not implemented and returns null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class OrderStatusHistoriesItemData extends JsonConverter<OrderStatusHistoriesItemData> {
    public String status;
    public String globalStatus;
    public String lastGlobalStatus;
    public String creator;
    public String created;
    public String category;

    /**
     * Each call parses only the given text and sets only the fields whose keys are present. Fields
     * from an earlier call stay when a later reply omits them.
     */
    @Override
    public OrderStatusHistoriesItemData deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("status")){
            this.status = jsonObject.getString("status");
        }
        if(jsonObject.has("globalStatus")){
            this.globalStatus = jsonObject.getString("globalStatus");
        }
        if(jsonObject.has("lastGlobalStatus")){
            this.lastGlobalStatus = jsonObject.getString("lastGlobalStatus");
        }
        if(jsonObject.has("creator")){
            this.creator = jsonObject.getString("creator");
        }
        if(jsonObject.has("created")){
            this.created = jsonObject.getString("created");
        }
        if(jsonObject.has("category")){
            this.category = jsonObject.getString("category");
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderStatusHistoriesItemData object) throws Exception {
        return null;
    }
}
