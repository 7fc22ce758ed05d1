/*
 * Holds an integer min and max and converts them to and from JSON. deserialize fills only keys
 * that are present and returns this, while serialize always writes both fields.
 */
package com.velreria.account.entity.account;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The Model of AmountRange.
 */

public class AmountRange extends JsonConverter<AmountRange> implements Serializable {
    public int min;
    public int max;

    @Override
    public AmountRange deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("min")) {
            // optInt turns a numeric string such as "5" into 5 and any non-numeric value into 0.
            // An absent key leaves the field as it was, 0 by default.
            min = jsonObject.optInt("min");
        }

        if (jsonObject.has("max")) {
            max = jsonObject.optInt("max");
        }
        return this;
    }

    @Override
    public JSONObject serialize(AmountRange object) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("min", object.min);
        jsonObject.put("max", object.max);
        return jsonObject;
    }
}
