/*
 * Holds a postal address of six text parts and converts it both ways with JSON. serialize writes
 * only the non-empty fields of the object it is given, and deserialize reads the same six keys
 * back into this instance. A round trip restores every non-empty field; empty ones are absent from
 * the JSON and stay null on a fresh instance.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class ResidentialAddress extends JsonConverter<ResidentialAddress> {
    String country;
    String city;
    String address;
    String state;
    String province;
    String postCode;

    public ResidentialAddress() {
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getProvince() {
        return province;
    }

    public String getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Sets three parts only; state, province and postCode stay null, so serialize omits them.
     */
    public ResidentialAddress(String country, String city, String address) {
        this.country = country;
        this.city = city;
        this.address = address;
    }

    /**
     * Reads from the argument, not from this, so a.serialize(b) encodes b. TextUtils.isEmpty skips
     * both null and "": country "JP", city "" and the rest null give {"country":"JP"}, and an
     * all-empty address gives {}.
     */
    @Override
    public JSONObject serialize(ResidentialAddress object) throws Exception {
        JSONObject object1 = new JSONObject();
        if (!TextUtils.isEmpty(object.country)) {
            object1.put("country", object.country);
        }
        if (!TextUtils.isEmpty(object.city)) {
            object1.put("city", object.city);
        }
        if (!TextUtils.isEmpty(object.address)) {
            object1.put("address", object.address);
        }
        if (!TextUtils.isEmpty(object.state)) {
            object1.put("state", object.state);
        }
        if (!TextUtils.isEmpty(object.province)) {
            object1.put("province", object.province);
        }
        if (!TextUtils.isEmpty(object.postCode)) {
            object1.put("postCode", object.postCode);
        }
        return object1;
    }

    /**
     * A missing key leaves its field unchanged. The instance is mutated and returned, which lets
     * KycInfo chain new ResidentialAddress().deserialize(text).
     */
    @Override
    public ResidentialAddress deserialize(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (object.has("country")) {
            this.setCountry(object.getString("country"));
        }
        if (object.has("city")) {
            this.setCity(object.getString("city"));
        }
        if (object.has("address")) {
            this.setAddress(object.getString("address"));
        }
        if (object.has("state")) {
            this.setState(object.getString("state"));
        }
        if (object.has("province")) {
            this.setProvince(object.getString("province"));
        }
        if (object.has("postCode")) {
            this.setPostCode(object.getString("postCode"));
        }
        return this;
    }

    /**
     * Takes the arguments in the order country, city, address, state, province, postCode, the same
     * order serialize checks them.
     */
    public ResidentialAddress(String country, String city, String address, String state, String province, String postCode) {
        this.country = country;
        this.city = city;
        this.address = address;
        this.state = state;
        this.province = province;
        this.postCode = postCode;
    }
}
