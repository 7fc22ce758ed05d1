/*
 * Reads the integer "status" from a JSON reply into this instance and returns the same instance. A
 * reply without "status" leaves it at 0, and serialize always gives null.
 */
package com.velreria.xtransfer.feature.remittance.order.entity.edit_receiev_account;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class EditReceievAccountResponse extends JsonConverter<EditReceievAccountResponse> {

    public int status;

    @Override
    public EditReceievAccountResponse deserialize(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if(jsonObject.has("status")){
            status = jsonObject.getInt("status");
        }
        return this;
    }

    @Override
    public JSONObject serialize(EditReceievAccountResponse object) throws Exception {
        return null;
    }
}
