package com.velreria.account.entity.login.response;

import android.text.TextUtils;

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter;

import org.json.JSONObject;

/**
 * describe : Login Register response
 */
public class LoginRegisterResponse extends JsonConverter<LoginRegisterResponse> {

    /**
     * is Login succeed
     */
    private boolean isLoginSuccess;
    /**
     * is register succeed
     */
    private boolean isRegistered;

    /**
     * User data model string
     */
    private String userData;



    public String getUserData() {
        return userData;
    }

    /**
     * check if login succeed
     *
     * @return true: if login succeed
     */
    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    /**
     * check if register succeed
     *
     * @return true: if register succeed
     */
    public boolean isRegistered() {
        return isRegistered;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        isLoginSuccess = loginSuccess;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    @Override
    public LoginRegisterResponse deserialize(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        // A missing status or user key makes getString throw, so both are required, while
        // registered is optional.
        String status = jsonObject.getString("status");
        if (jsonObject.has("registered")) {
            // registered is read as an int, and getInt also accepts a numeric string such as "1".
            // Any other value makes getInt throw.
            isRegistered = jsonObject.getInt("registered") == 1;
        }
        // Login success depends only on status equalling "1", whatever registered holds.
        isLoginSuccess = TextUtils.equals(status, "1");
        // user is kept as a raw string and is not parsed here, so callers deserialize it when they
        // need it.
        userData = jsonObject.getString("user");
        return this;
    }

    @Override
    public JSONObject serialize(LoginRegisterResponse params) throws Exception {
        return null;
    }
}
