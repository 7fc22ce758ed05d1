/*
 * Parses the reply to an OAuth unbind request: status decides isSuccess, and a user, when present,
 * is parsed through User.deserialize.
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Unbind OAuth
 */
public class UnBindOAuthResponse extends JsonConverter<UnBindOAuthResponse> {


    /**
     * Absent status leaves "empty", so isSuccess returns false.
     */
    public String status = "empty";

    public User user;


    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }


    @Override
    public UnBindOAuthResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        // deserialize fills this instance in place; calling it twice keeps values from the first
        // reply for any key the second one lacks.
        if (jsonObject.has("user")) user = new User().deserialize(jsonObject.getString("user"));
        return this;
    }

    @Override
    public JSONObject serialize(UnBindOAuthResponse params) throws Exception {
        return null;
    }
}
