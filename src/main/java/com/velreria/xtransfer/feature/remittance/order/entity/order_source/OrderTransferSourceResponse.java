/*
 * Parses a JSON object whose top-level keys are channels and whose values are TransferSource
 * objects. It stores them in a map so that a caller can look up the source lists for one channel.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.order_source;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class OrderTransferSourceResponse extends JsonConverter<OrderTransferSourceResponse> {

    /**
     * Keyed by the top-level JSON key; a duplicate key can't occur, since one JSON object holds
     * each key once.
     */
    HashMap<String,TransferSource> data = new HashMap<>();

    /**
     * Returns null for a channel that was not in the reply.
     */
    public TransferSource getTransferSourceFromChannel(String channel){
        return data.get(channel);
    }

    @Override
    public OrderTransferSourceResponse deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            // getString on a nested object gives its JSON text, which TransferSource parses again.
            TransferSource transferSource = new TransferSource().deserialize(jsonObject.getString(key));
            data.put(key,transferSource);
        }
        return this;
    }

    @Override
    public JSONObject serialize(OrderTransferSourceResponse object) throws Exception {
        return null;
    }
}
