/*
 * Parses the reply to binding a third-party account into a status string and an optional User,
 * with isSuccess true only for status "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : 绑定第三方用户
 */
public class ThirdBindResponse extends JsonConverter<ThirdBindResponse> {

    /**
     * "empty" stands when the key is absent, keeping isSuccess false without a null check.
     */
    public String status = "empty";

    public User user;


    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }


    @Override
    public ThirdBindResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        // The user value's JSON text goes to User.deserialize; a reply without it leaves user
        // null, even on success.
        if (jsonObject.has("user")) user = new User().deserialize(jsonObject.getString("user"));
        return this;
    }

    @Override
    public JSONObject serialize(ThirdBindResponse params) throws Exception {
        return null;
    }
}
