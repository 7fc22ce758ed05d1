/*
 * Builds the body for binding a phone, an email or a WeChat token to the account. The chosen
 * constructor sets loginType and fills only its own fields. execute encrypts getBodyString() with
 * AccountCipher and posts it through bindCallback, passing loginType beside it. Fields left null
 * drop out of the JSON, because put with a null value removes the key.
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
 * The constructor used decides loginType, which is sent as a path value alongside the encrypted
 * body.
 */
public class BindOAuthRequest extends BaseRequest {
    public String code;
    public String email;
    public String phone;
    public String iddCode;
    /**
     * Holds one of the Platform constants. It is never put in the body, only passed as the
     * bindCallback argument.
     */
    public String loginType;

    public BindOAuthRequest(String code, String phone, String iddCode) {
        this.loginType = Platform.PLATFORM_PHONE;
        this.code = code;
        this.phone = phone;
        this.iddCode = iddCode;
    }

    public BindOAuthRequest(String code, String email) {
        this.loginType = Platform.PLATFORM_EMAIL;
        this.code = code;
        this.email = email;
    }

    /**
     * For the wechat flow the token travels in the "code" field.
     */
    public BindOAuthRequest(String token) {
        // email, phone and iddCode stay null here, so the body holds only code.
        this.loginType = Platform.PLATFORM_WECHAT;
        this.code = token;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The body string is encrypted before sending, so buildBody must produce the final
        // plaintext.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .bindCallback(loginType, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            // A new object is built on every call, so fields changed after construction still
            // appear in the next body.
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
        // After a JSON error the trace is printed and null is returned instead of a body.
        return null;
    }
}
