/*
 * Reduces the reply to a unique login check to a single flag: true exactly when status equals "1".
 */
package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

public class CheckUniqueLoginResponse extends JsonConverter<CheckUniqueLoginResponse> {

    private boolean isUniqueLogin;

    public boolean isUniqueLogin() {
        return isUniqueLogin;
    }

    public void setUniqueLogin(boolean uniqueLogin) {
        isUniqueLogin = uniqueLogin;
    }

    @Override
    public CheckUniqueLoginResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        String status = jsonObject.getString("status");
        // Any other status, such as "0", yields false; a missing status key throws from getString
        // before the flag is touched.
        isUniqueLogin = TextUtils.equals(status, "1");
        return this;
    }

    @Override
    public JSONObject serialize(CheckUniqueLoginResponse params) throws Exception {
        return null;
    }
}
