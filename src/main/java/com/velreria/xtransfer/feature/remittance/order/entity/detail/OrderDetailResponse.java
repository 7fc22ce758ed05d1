/*
 * Unwraps the order-detail reply: the top-level status is kept as text, and the data object is
 * handed to OrderDetailData.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.detail;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class OrderDetailResponse extends JsonConverter<OrderDetailResponse> {

    public String status;
    public OrderDetailData orderDetailData;

    @Override
    public OrderDetailResponse deserialize(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.has("status")) {
            status = object.getString("status");
        }
        // If data is absent, orderDetailData stays null, so callers must check it before use.
        if (object.has("data")) {
            orderDetailData = new OrderDetailData().deserialize(object.getString("data"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderDetailResponse data) throws Exception {
        return null;
    }
}
