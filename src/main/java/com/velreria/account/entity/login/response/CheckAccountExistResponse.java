/*
 * Turns the reply to an account existence check into one boolean. deserialize requires both the
 * status and exsit keys, and only uses exsit when status is "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class CheckAccountExistResponse extends JsonConverter<CheckAccountExistResponse> {

    /**
     * is account exist
     */
    private boolean isAccountExist;

    public boolean isAccountExist() {
        return isAccountExist;
    }

    public void setAccountExist(boolean accountExist) {
        isAccountExist = accountExist;
    }

    @Override
    public CheckAccountExistResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // getString throws JSONException if status or exsit is missing, even though exsit is not
        // used when status is not "1".
        String status = jsonObject.getString("status");
        String exist = jsonObject.getString("exsit");

        // On a status other than "1" the flag keeps its prior value, false on a new instance, so a
        // failed check reads as not existing.
        if (TextUtils.equals(status, "1")) {
            isAccountExist = TextUtils.equals(exist, "1");
        }
        return this;
    }

    @Override
    public JSONObject serialize(CheckAccountExistResponse params) throws Exception {
        return null;
    }
}
