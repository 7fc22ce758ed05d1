/*
 * Maps the edu object's two string values, opened and url, to fields and back. Missing keys leave
 * the fields null. On output, null or empty strings are left out, so an empty string does not
 * survive a round trip.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Edu extends JsonConverter<Edu> {

    public String opened;
    public String url;

    @Override
    public Edu deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        if (jsonObject.has("opened"))
            opened = jsonObject.getString("opened");
        if (jsonObject.has("url"))
            url = jsonObject.getString("url");
        return this;
    }

    @Override
    public JSONObject serialize(Edu in) throws Exception {
        JSONObject jsonObject = new JSONObject();

        if (!TextUtils.isEmpty(in.opened)) jsonObject.put("opened", in.opened);
        if (!TextUtils.isEmpty(in.url)) jsonObject.put("url", in.url);

        return jsonObject;
    }
}
