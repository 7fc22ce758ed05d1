/*
 * Holds a list of image strings parsed from a JSON object's "images" array. deserialize fills this
 * same instance and returns it, so a caller creates one with the no-arg constructor and uses the
 * returned value.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONArray;
import org.json.JSONObject;

public class Income extends JsonConverter<Income> {
    public Income() {
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    private String[] images;

    public Income(String[] images) {
        this.images = images;
    }

    @Override
    public JSONObject serialize(Income object) throws Exception {
        return null;
    }

    /**
     * Parses the text as a JSON object. When "images" is absent the field keeps its prior value,
     * which is null on a new instance; {"images":["a","b"]} yields a two-element array in array
     * order. A non-array "images" makes getJSONArray throw, and that exception propagates.
     */
    @Override
    public Income deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("images")) {
            JSONArray jsonArray = object.getJSONArray("images");
            String[] array = new String[jsonArray.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = jsonArray.getString(i);
            }
            this.setImages(array);
        }
        return this;
    }
}
