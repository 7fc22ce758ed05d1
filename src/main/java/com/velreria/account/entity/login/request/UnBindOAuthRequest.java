/*
 * Sends an unbind call. A constructor picks either phone with area code or email as the contact,
 * and buildBody turns the set fields into JSON. execute passes loginType and the
 * AccountCipher-encrypted JSON to OAuthApi.unbindCallback, through a RetrofitClient built from
 * getUrl and getHeaders.
 */
package com.velreria.account.entity.login.request;

import android.text.TextUtils;

import com.velreria.account.AccountCipher;
import com.velreria.account.api.OAuthApi;
import com.velreria.account.entity.login.Platform;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both constructors leave loginType as wechat; they differ only in whether phone with iddCode or
 * email is set.
 */
public class UnBindOAuthRequest extends BaseRequest {
    public String code;
    public String email;
    public String phone;
    public String iddCode;
    /**
     * Public and non-final; execute reads it at call time, so a later assignment changes what
     * unbindCallback receives.
     */
    public String loginType = Platform.PLATFORM_WECHAT;

    /**
     * Phone variant: email stays null, so the body holds code, phone and iddCode.
     */
    public UnBindOAuthRequest(String code, String phone, String iddCode) {
        this.code = code;
        this.phone = phone;
        this.iddCode = iddCode;
    }

    /**
     * Email variant: phone and iddCode stay null, so the body holds code and email.
     */
    public UnBindOAuthRequest(String code, String email) {
        this.code = code;
        this.email = email;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The encrypted body is sent to unbindCallback together with loginType.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .unbindCallback(loginType, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            // Because put with a null value removes the key, only non-null fields appear; a null
            // code leaves even "code" out.
            JSONObject jsonObject = new JSONObject();

            // 验证码
            if (!TextUtils.isEmpty("code")) {
                jsonObject.put("code", code);
            }
            // 手机号
            if (!TextUtils.isEmpty("phone")) {
                jsonObject.put("phone", phone);
            }
            // 国际手机区号
            if (!TextUtils.isEmpty("iddCode")) {
                jsonObject.put("iddCode", iddCode);
            }
            // 邮箱
            if (!TextUtils.isEmpty("email")) {
                jsonObject.put("email", email);
            }

            return jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
