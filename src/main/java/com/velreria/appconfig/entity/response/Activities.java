/*
 * Maps the activities JSON object to one boolean flag and back. deserialize fills and returns this
 * instance, or returns null for empty or "null" text.
 */
package com.velreria.appconfig.entity.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Activities extends JsonConverter<Activities> {

    public boolean AUDCNY; // 澳卢转账活动标志位

    @Override
    public Activities deserialize(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr) || TextUtils.equals("null", jsonStr)) return null;
        JSONObject jsonObject = new JSONObject(jsonStr);
        // The JSON key contains a slash, so it cannot double as the field name. A missing key
        // leaves the flag false.
        if (jsonObject.has("AUD/CNY"))
            AUDCNY = jsonObject.getBoolean("AUD/CNY");
        return this;
    }


    @Override
    public JSONObject serialize(Activities in) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Always written, so a false flag still appears in the output.
        jsonObject.put("AUD/CNY", in.AUDCNY);
        return jsonObject;
    }
}
