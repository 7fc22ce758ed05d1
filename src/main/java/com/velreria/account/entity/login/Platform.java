/*
 * Holds one login channel parsed from JSON. deserialize copies platform, name and iddCode when
 * their keys exist and returns this, and serialize returns null.
 */
package com.velreria.account.entity.login;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class Platform extends JsonConverter<Platform> {

    /**
     * Known values for the platform field. deserialize copies whatever string arrives without
     * checking it against these.
     */
    public static final String PLATFORM_PHONE = "phone";
    public static final String PLATFORM_EMAIL = "email";
    public static final String PLATFORM_WECHAT = "wechat";

    public String platform;
    public String name;
    public String iddCode;

    @Override
    public Platform deserialize(String s) throws Exception {
        JSONObject object = new JSONObject(s);

        if (object.has("platform")) {
            platform = object.getString("platform");
        }
        if (object.has("name")) {
            name = object.getString("name");
        }
        if (object.has("iddCode")) {
            iddCode = object.getString("iddCode");
        }
        return this;
    }

    @Override
    public JSONObject serialize(Platform platform) throws Exception {
        return null;
    }
}
