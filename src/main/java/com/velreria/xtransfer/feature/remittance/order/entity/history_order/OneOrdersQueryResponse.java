/*
 * Turns a top-level JSON array into a list of OneOrder objects, one per element and in array
 * order. Each element is passed to OneOrder.deserialize as JSON text.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.history_order;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneOrdersQueryResponse extends JsonConverter<OneOrdersQueryResponse> {
    /**
     * Created eagerly, so getOneOrders returns an empty list rather than null until setOneOrders
     * replaces it.
     */
    private List<OneOrder> oneOrders = new ArrayList<>();

    public List<OneOrder> getOneOrders() {
        return oneOrders;
    }

    public void setOneOrders(List<OneOrder> oneOrders) {
        this.oneOrders = oneOrders;
    }

    @Override
    public OneOrdersQueryResponse deserialize(String json) throws Exception {
        // The reply must be an array; a JSON object here throws JSONException. Entries are
        // appended, so deserializing twice into one instance keeps the earlier entries as well.
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            OneOrder oneOrder = new OneOrder();
            oneOrder.deserialize(jsonArray.get(i).toString());
            oneOrders.add(oneOrder);
        }
        return this;
    }

    @Override
    public JSONObject serialize(OneOrdersQueryResponse object) throws Exception {
        return null;
    }
}
