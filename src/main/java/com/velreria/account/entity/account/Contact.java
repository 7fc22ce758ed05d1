/*
 * Holds six public string fields and maps them to and from a flat JSON object whose keys match the
 * field names. Account fills one either field by field in its longer constructors or through
 * deserialize of its nested "contact" value.
 */
package com.velreria.account.entity.account;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import java.io.Serializable;

import org.json.JSONObject;

public class Contact extends JsonConverter<Contact> implements Serializable {

    public String idd;
    public String phone;
    public String province;
    public String city;
    public String address;
    public String postCode;

    /**
     * Sets only the fields whose keys are present, reading each value as text with getString, and
     * returns this so it can follow new Contact().
     */
    @Override
    public Contact deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("idd")) {
            this.idd = jsonObject.getString("idd");
        }

        if (jsonObject.has("phone")) {
            this.phone = jsonObject.getString("phone");
        }

        if (jsonObject.has("province")) {
            this.province = jsonObject.getString("province");
        }

        if (jsonObject.has("city")) {
            this.city = jsonObject.getString("city");
        }

        if (jsonObject.has("address")) {
            this.address = jsonObject.getString("address");
        }

        if (jsonObject.has("postCode")) {
            this.postCode = jsonObject.getString("postCode");
        }

        return this;
    }

    /**
     * Builds the JSON from the argument and skips null and empty strings. A Contact with postCode
     * set to "" therefore comes back from a round trip with postCode null.
     */
    @Override
    public JSONObject serialize(Contact object) throws Exception {
        JSONObject jsonObject = new JSONObject();

        if (!TextUtils.isEmpty(object.idd)) {
            jsonObject.put("idd", object.idd);
        }

        if (!TextUtils.isEmpty(object.phone)) {
            jsonObject.put("phone", object.phone);
        }

        if (!TextUtils.isEmpty(object.province)) {
            jsonObject.put("province", object.province);
        }

        if (!TextUtils.isEmpty(object.city)) {
            jsonObject.put("city", object.city);
        }

        if (!TextUtils.isEmpty(object.address)) {
            jsonObject.put("address", object.address);
        }

        if (!TextUtils.isEmpty(object.postCode)) {
            jsonObject.put("postCode", object.postCode);
        }

        return jsonObject;
    }
}
