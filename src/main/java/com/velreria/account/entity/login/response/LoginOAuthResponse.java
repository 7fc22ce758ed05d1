/*
 * Parses the reply to an OAuth login into status, a registered marker and an optional User.
 * deserialize reads registered before user so that the parsed User can be tagged with it.
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Login OAuth
 */
public class LoginOAuthResponse extends JsonConverter<LoginOAuthResponse> {

    public String status = "empty";

    public User user;

    /**
     * Raw server value; null when the reply lacks the key.
     */
    public String registered;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }

    @Override
    public LoginOAuthResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        // Must come before the user block: if it were read later, user.registered would compare
        // null with "1" and be false.
        if (jsonObject.has("registered")) registered = jsonObject.getString("registered");
        if (jsonObject.has("user")) {
            user = new User().deserialize(jsonObject.getString("user"));
            // For example, registered "1" gives true; "0" or a missing key gives false.
            user.registered = TextUtils.equals(registered, "1");
        }
        return this;
    }

    @Override
    public JSONObject serialize(LoginOAuthResponse params) throws Exception {
        return null;
    }
}
