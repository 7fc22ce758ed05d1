/*
 * Holds the status code of a nickname change reply. deserialize reads only the status key, which
 * is optional here, so the public user field is not filled by it and status stays null when the
 * key is absent.
 */
package com.velreria.account.entity.name.response;

import com.velreria.account.entity.login.User;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 nickName modification response
 */
@Deprecated
public class NameModifyResponse extends JsonConverter<NameModifyResponse> {

    /**
     * modify status code
     */
    private String status;

    /**
     * User model
     */
    public User user;

    /**
     * Returns the raw code unchanged; deciding what counts as success is left to callers.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public NameModifyResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject.has("status")) status = jsonObject.getString("status");
        return this;
    }

    @Override
    public JSONObject serialize(NameModifyResponse params) throws Exception {
        return null;
    }
}
