/*
 * Parses the reply to a phone number change into a status string and an optional User; deserialize
 * fills the fields in place and returns this, and isSuccess checks status against "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * description : Change Phone
 * Response of modifying Phone number
 */
public class ChangePhoneResponse extends JsonConverter<ChangePhoneResponse> {


    /**
     * "empty" is kept when status is absent, which makes isSuccess false without a null compare.
     */
    public String status = "empty";
    public User user;


    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }


    @Override
    public ChangePhoneResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        // user stays null unless the reply carries a user key, so callers should check it before
        // use even when isSuccess is true.
        if (jsonObject.has("user")) user = new User().deserialize(jsonObject.getString("user"));
        return this;
    }

    @Override
    public JSONObject serialize(ChangePhoneResponse params) throws Exception {
        return null;
    }
}
