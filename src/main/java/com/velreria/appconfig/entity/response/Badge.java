/*
 * Maps a badge's image, id and integer position to and from JSON. deserialize fills and returns
 * this instance, or returns null for empty or "null" text. Missing keys leave image and id null
 * and position 0.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Badge extends JsonConverter<Badge> {

    public String image;
    public int position;
    public String id;


    @Override
    public Badge deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("image"))
            image = jsonObject.getString("image");
        if (jsonObject.has("position"))
            position = jsonObject.getInt("position");
        if (jsonObject.has("id"))
            id = jsonObject.getString("id");
        return this;
    }

    @Override
    public JSONObject serialize(Badge in) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(in.image)) jsonObject.put("image", in.image);
        // position is always written, so an unset badge still reports 0.
        jsonObject.put("position", in.position);
        if (!TextUtils.isEmpty(in.id)) jsonObject.put("id", in.id);
        return jsonObject;
    }
}
