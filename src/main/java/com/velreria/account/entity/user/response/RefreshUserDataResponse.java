/*
 * Parses the user-refresh reply, copying the status and an embedded user object into this instance
 * and returning it.
 */
package com.velreria.account.entity.user.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class RefreshUserDataResponse extends JsonConverter<RefreshUserDataResponse> {
    public String status = "empty";
    public User user;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }

    @Override
    public RefreshUserDataResponse deserialize(String content) throws Exception {
        JSONObject object = new JSONObject(content);
        if (object.has("status")) status = object.getString("status");
        // getString yields the nested user object's JSON text, which a fresh User parses. Fields
        // absent from the reply keep their previous values on this instance.
        if (object.has("user")) {
            user = (new User()).deserialize(object.getString("user"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(RefreshUserDataResponse user) throws Exception {
        return null;
    }
}
