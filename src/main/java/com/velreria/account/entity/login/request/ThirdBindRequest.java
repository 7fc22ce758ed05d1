/*
 * Sends a third-party bind. The constructor stores two codes, a source, and a phone with its area
 * code; buildBody maps them into JSON. execute then passes loginType and the
 * AccountCipher-encrypted JSON to OAuthApi.bindLogin, through a RetrofitClient made from getUrl
 * and getHeaders.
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
 * loginType is fixed to wechat, since this class has no constructor that changes it.
 */
public class ThirdBindRequest extends BaseRequest {
    /**
     * A public, non-final field read when execute runs, so whatever is assigned to it before then
     * is what bindLogin receives.
     */
    public String loginType = Platform.PLATFORM_WECHAT;
    /**
     * code and thirdCode are two separate values, sent under keys of the same names.
     */
    public String code;
    public String thirdCode;
    public String source;
    public String phone;
    public String iddCode;

    /**
     * No argument is checked; for example, passing null for phone and iddCode gives a body with
     * only code, thirdCode and from.
     */
    public ThirdBindRequest(String code, String thirdCode, String source, String phone, String iddCode) {
        this.code = code;
        this.thirdCode = thirdCode;
        this.source = source;
        this.phone = phone;
        this.iddCode = iddCode;
    }

    @Override
    public Observable<Response<String>> execute() {
        // bindLogin receives loginType and the encrypted JSON body.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .bindLogin(loginType, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            JSONObject jsonObject = new JSONObject();
            // These conditions test constant strings, so they always hold. Null fields leave no
            // key behind.
            if (!TextUtils.isEmpty("code")) {
                jsonObject.put("code", code);
            }
            if (!TextUtils.isEmpty("thirdCode")) {
                jsonObject.put("thirdCode", thirdCode);
            }
            // source is written under the key "from".
            if (!TextUtils.isEmpty("from")) {
                jsonObject.put("from", source);
            }
            if (!TextUtils.isEmpty("phone")) {
                jsonObject.put("phone", phone);
            }
            if (!TextUtils.isEmpty("iddCode")) {
                jsonObject.put("iddCode", iddCode);
            }
            // The object is returned unencrypted; encryption happens only in execute, on its
            // string form.
            return jsonObject;
        } catch (JSONException ex) {
            // Returns null after printing the trace if a put fails.
            ex.printStackTrace();
        }
        return null;
    }
}
