/*
 * Parses the customer-service payload into per-currency Support objects plus the shared helpers,
 * services and work values. Each entry under supports is passed to Support.deserialize as its own
 * JSON text, and both maps go through Support.readMap, so a missing object is treated alike at
 * both levels.
 */
package com.velreria.xtransfer.feature.remittance.custom_service;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The support-service payload: the contacts per currency (supports, keyed by currency code), and
 * the shared work time and help/agreement URLs that a currency without its own falls back to.
 */
public class CustomService extends JsonConverter<CustomService> {
    /**
     * A second deserialize on the same object adds to this map instead of replacing it, unlike
     * helpers and services, which are reassigned.
     */
    private HashMap<String, Support> supports = new HashMap<>();
    private HashMap<String, String> helpers = new HashMap<>();
    private HashMap<String, String> services = new HashMap<>();
    private String work;

    public HashMap<String, Support> getSupports() {
        return supports;
    }

    public HashMap<String, String> getHelpers() {
        return helpers;
    }

    public HashMap<String, String> getServices() {
        return services;
    }

    public String getWork() {
        return work;
    }

    @Override
    public CustomService deserialize(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        JSONObject supportsObject = jsonObject.optJSONObject("supports");
        if (supportsObject != null) {
            for (Iterator<String> keys = supportsObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString gives the nested object's JSON text, which Support parses again; a
                // value that is not an object makes that parse throw, which ends the whole
                // deserialize.
                supports.put(key, new Support().deserialize(supportsObject.getString(key)));
            }
        }
        helpers = Support.readMap(jsonObject.optJSONObject("helpers"));
        services = Support.readMap(jsonObject.optJSONObject("services"));
        // optString gives "" when work is absent, never null.
        work = jsonObject.optString("work");
        return this;
    }

    @Override
    public JSONObject serialize(CustomService obj) throws Exception {
        return null;
    }
}
