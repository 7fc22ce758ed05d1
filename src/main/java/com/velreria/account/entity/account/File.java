/*
 * Holds two strings, front and reverse, and converts them to and from JSON; Account stores one
 * under its "file" key.
 */
package com.velreria.account.entity.account;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class File extends JsonConverter<File> {
    public String front;
    public String reverse;

    /**
     * A field whose key is missing keeps its current value. The method returns this so the call
     * can follow new File().
     */
    @Override
    public File deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("front")) {
            this.front = jsonObject.getString("front");
        }

        if (jsonObject.has("reverse")) {
            this.reverse = jsonObject.getString("reverse");
        }
        return this;
    }

    /**
     * Skips null or empty strings, so a File with both fields empty serializes to an empty object
     * {}.
     */
    @Override
    public JSONObject serialize(File object) throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(object.front)) {
            jsonObject.put("front", object.front);
        }

        if (!TextUtils.isEmpty(object.reverse)) {
            jsonObject.put("reverse", object.reverse);
        }
        return jsonObject;
    }
}
