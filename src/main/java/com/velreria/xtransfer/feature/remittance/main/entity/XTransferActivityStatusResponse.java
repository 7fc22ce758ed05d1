/*
 * Parses the activity-status reply: a status string, an already flag, an oldUser flag and a nested
 * activities object. Only status and already have getters and setters; callers read the other two
 * straight from the public fields.
 */
package com.velreria.xtransfer.feature.remittance.main.entity;

import com.velreria.appconfig.entity.response.Activities;
import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class XTransferActivityStatusResponse extends JsonConverter<XTransferActivityStatusResponse> {
    public String status;
    public boolean already;

    public Activities activities;

    public boolean oldUser;

    public XTransferActivityStatusResponse(){}

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isAlready() {
        return already;
    }

    public void setAlready(boolean already) {
        this.already = already;
    }

    @Override
    public XTransferActivityStatusResponse deserialize(String jsonString) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonString);
        if(jsonObject.has("status")){
            this.status = jsonObject.getString("status");
        }
        if(jsonObject.has("already")){
            this.already = jsonObject.getBoolean("already");
        }
        if(jsonObject.has("activities")){
            // getString returns the nested object's JSON text, which a new Activities instance
            // parses again. When the key is absent, activities stays null, so callers must check
            // it before use.
            this.activities = new Activities().deserialize(jsonObject.getString("activities"));
        }
        if(jsonObject.has("oldUser")){
            this.oldUser = jsonObject.getBoolean("oldUser");
        }
        return this;
    }

    @Override
    public JSONObject serialize(XTransferActivityStatusResponse entity) throws Exception {
        return null;
    }
}
