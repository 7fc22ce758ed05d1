/*
 * Reads the status string of a transfer reply. serialize returns null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class TransferXCurrencyResponse extends JsonConverter<TransferXCurrencyResponse>{

    public String status;

    @Override
    public TransferXCurrencyResponse deserialize(String content) throws Exception {
        JSONObject jo = new JSONObject(content);
        // A missing status leaves the field unchanged, which is null on a new instance, because
        // deserialize fills and returns this object.
        if (jo.has("status")) {
            this.status = jo.getString("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(TransferXCurrencyResponse transferInputResponse) throws Exception {
        return null;
    }
}
