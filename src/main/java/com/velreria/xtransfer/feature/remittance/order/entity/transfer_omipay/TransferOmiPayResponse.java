/*
 * Reads a transfer reply that holds a status string and a payURL string. serialize returns null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.transfer_omipay;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class TransferOmiPayResponse extends JsonConverter<TransferOmiPayResponse> {

    public String status;
    public String payURL;

    @Override
    public TransferOmiPayResponse deserialize(String content) throws Exception {
        JSONObject jo = new JSONObject(content);
        if (jo.has("status")) {
            this.status = jo.getString("status");
        }

        // Each key is read independently. A reply with status but no payURL leaves payURL null on
        // a fresh instance.
        if (jo.has("payURL")) {
            this.payURL = jo.getString("payURL");
        }

        return this;
    }

    @Override
    public JSONObject serialize(TransferOmiPayResponse transferOmiPayResponse) throws Exception {
        return null;
    }
}
