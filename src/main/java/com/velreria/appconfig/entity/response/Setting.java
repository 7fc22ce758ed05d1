/*
 * Maps a setting made of an order flag, a title and a text to and from JSON. deserialize fills and
 * returns this instance, or returns null for empty or "null" text. Missing keys leave canOrder
 * false and the strings null.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Setting extends JsonConverter<Setting> {

    public boolean canOrder;
    public String title;
    public String text;

    @Override
    public Setting deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;

        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("canOrder"))
            canOrder = jsonObject.getBoolean("canOrder");
        if (jsonObject.has("title"))
            title = jsonObject.getString("title");
        if (jsonObject.has("text"))
            text = jsonObject.getString("text");
        return this;
    }


    @Override
    public JSONObject serialize(Setting in) throws Exception {
        // canOrder is always written, even when it is false, while a null or empty title or text
        // is left out.
        JSONObject jsonObject = new JSONObject();
        // title and text are written under the same keys deserialize reads,
        // so both survive a round trip.
        jsonObject.put("canOrder", in.canOrder);
        if (!TextUtils.isEmpty(in.title))
            jsonObject.put("title", in.title);
        if (!TextUtils.isEmpty(in.text))
            jsonObject.put("text", in.text);
        return jsonObject;
    }
}
