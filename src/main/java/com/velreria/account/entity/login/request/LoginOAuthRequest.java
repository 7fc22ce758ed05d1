/*
 * Builds the login body for a phone code, an email code or a WeChat code, each with its source,
 * and sends it encrypted through loginCallback. The constructors differ in which fields they fill
 * and which Platform value they store in loginType. The four-string form is phone, the
 * three-string form is email and the two-string form is WeChat.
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
 * The constructor chosen sets loginType; the source value is sent under the JSON key "from".
 */
public class LoginOAuthRequest extends BaseRequest {
    public String code;
    public String email;
    public String phone;
    public String iddCode;
    public String source;
    /**
     * Passed as the loginCallback argument and never put in the body.
     */
    public String loginType;

    public LoginOAuthRequest(String code, String phone, String iddCode, String source) {
        this.loginType = Platform.PLATFORM_PHONE;
        this.code = code;
        this.phone = phone;
        this.iddCode = iddCode;
        this.source = source;
    }

    /**
     * Every argument is a string, so a swapped pair still compiles: the second argument goes out
     * as email and the third as from.
     */
    public LoginOAuthRequest(String code, String email, String source) {
        this.loginType = Platform.PLATFORM_EMAIL;
        this.code = code;
        this.email = email;
        this.source = source;
    }

    /**
     * Wechat variant. Phone, email and iddCode stay null, so only code and from reach the body.
     */
    public LoginOAuthRequest(String code, String source) {
        this.loginType = Platform.PLATFORM_WECHAT;
        this.code = code;
        this.source = source;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The encrypted body goes to loginCallback with loginType as a separate argument.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .loginCallback(loginType, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            // put drops any key whose field is null, so a phone login body holds code, phone,
            // iddCode and from, with no email.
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
            // 来源
            if (!TextUtils.isEmpty("from")) {
                jsonObject.put("from", source);
            }

            return jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Null comes back only after a JSON error, once its trace is printed.
        return null;
    }
}
