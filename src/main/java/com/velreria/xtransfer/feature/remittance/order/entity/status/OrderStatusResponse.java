/*
 * Reads the top-level "status" string and the nested "data" object of a status reply. It passes
 * "data" to OrderStatusData for parsing. Either field stays null when its key is absent.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.status;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class OrderStatusResponse extends JsonConverter<OrderStatusResponse> {

    public String status;
    public OrderStatusData orderStatusData;

    @Override
    public OrderStatusResponse deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("status")){
            this.status = jsonObject.getString("status");
        }
        if(jsonObject.has("data")){
            // getString gives the nested object as JSON text for OrderStatusData to parse; a JSON
            // null here would give the text "null", which then fails to parse.
            this.orderStatusData = new OrderStatusData().deserialize(jsonObject.getString("data"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderStatusResponse object) throws Exception {
        return null;
    }
}
