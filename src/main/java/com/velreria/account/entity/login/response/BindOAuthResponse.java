/*
 * Parses the server's reply to an OAuth bind request into a status string and an optional User,
 * read back through isSuccess.
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Bind OAuth
 */
public class BindOAuthResponse extends JsonConverter<BindOAuthResponse> {

    /**
     * Stays "empty" when the reply has no status key, so isSuccess then returns false instead of
     * comparing a null.
     */
    public String status = "empty";

    public User user;


    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }


    @Override
    public BindOAuthResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        // The nested user value is passed to User.deserialize as its JSON text; without a user key
        // the field stays null.
        if (jsonObject.has("user")) user = new User().deserialize(jsonObject.getString("user"));
        return this;
    }

    @Override
    public JSONObject serialize(BindOAuthResponse params) throws Exception {
        return null;
    }
}
