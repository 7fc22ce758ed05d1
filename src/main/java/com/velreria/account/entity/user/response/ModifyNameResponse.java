/*
 * Parses the name-update reply: status and an embedded user are read from JSON into this instance,
 * which deserialize then returns.
 */
package com.velreria.account.entity.user.response;

import android.text.TextUtils;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class ModifyNameResponse extends JsonConverter<ModifyNameResponse> {
    /**
     * Defaults to "empty", so a reply without a status fails isSuccess. getString also turns a
     * numeric 1 into "1".
     */
    public String status = "empty";
    public User user;

    public boolean isSuccess() {
        return TextUtils.equals(status, "1");
    }

    @Override
    public ModifyNameResponse deserialize(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        if (object.has("status")) status = object.getString("status");
        if (object.has("user")) {
            user = (new User()).deserialize(object.getString("user"));
        }
        return this;
    }

    @Override
    public JSONObject serialize(ModifyNameResponse user) throws Exception {
        return null;
    }
}
