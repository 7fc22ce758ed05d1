/*
 * Parses one currency's contact block. Every text field comes from optString, so an absent key
 * yields "" rather than null, and the helpers and services maps are rebuilt on each deserialize.
 */
package com.velreria.xtransfer.feature.remittance.custom_service;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One currency's customer-service contacts; helpers and services map a language code to the URL
 * of the help page and of the service agreement.
 */
public class Support extends JsonConverter<Support> {
    private String wechatName;
    private String wechatId;
    private String email;
    private String work;
    private HashMap<String, String> helpers = new HashMap<>();
    private HashMap<String, String> services = new HashMap<>();

    public String getWechatName() {
        return wechatName;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getEmail() {
        return email;
    }

    public String getWork() {
        return work;
    }

    public HashMap<String, String> getHelpers() {
        return helpers;
    }

    public HashMap<String, String> getServices() {
        return services;
    }

    /**
     * Copies each key of a flat JSON object into a new map as text, with nested values becoming
     * their JSON text; a null object gives an empty map, so getHelpers and getServices never
     * return null after deserialize. CustomService uses it too, which is why it is
     * package-visible.
     */
    static HashMap<String, String> readMap(JSONObject object) {
        HashMap<String, String> map = new HashMap<>();
        if (object != null) {
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    @Override
    public Support deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        wechatName = jsonObject.optString("wechatName");
        wechatId = jsonObject.optString("wechatId");
        email = jsonObject.optString("email");
        work = jsonObject.optString("work");
        // Example: {"helpers":{"en":"u1"}} gives helpers {en=u1} and an empty services map.
        helpers = readMap(jsonObject.optJSONObject("helpers"));
        services = readMap(jsonObject.optJSONObject("services"));
        return this;
    }

    @Override
    public JSONObject serialize(Support obj) throws Exception {
        return null;
    }
}
