/*
 * Parses the successful confirm-order reply, copying status, id, orderno and remainingTime only
 * when each is present.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.confirm_order;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class ConfirmOrderResponse extends JsonConverter<ConfirmOrderResponse> {

    public int status;
    public String orderNo;
    public String orderId;
    public long remainingTime;

    @Override
    public ConfirmOrderResponse deserialize(String response) throws Exception {
        // Missing keys keep their defaults: status and remainingTime stay 0, and orderId and
        // orderNo stay null. The server key "id" fills orderId and the lowercase "orderno" fills
        // orderNo.
        JSONObject object = new JSONObject(response);
        if (object.has("status")) {
            status = object.getInt("status");
        }
        if (object.has("id")) {
            orderId = object.getString("id");
        }
        if (object.has("orderno")) {
            orderNo = object.getString("orderno");
        }
        if(object.has("remainingTime")) {
            remainingTime = object.getLong("remainingTime");
        }
        return this;
    }

    @Override
    public JSONObject serialize(ConfirmOrderResponse data) throws Exception {
        return null;
    }
}
