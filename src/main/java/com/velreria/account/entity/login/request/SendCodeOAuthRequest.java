/*
 * Describes one call that carries a verification code plus either a phone with its area code or an
 * email. Each constructor fixes platform for its variant and stores the other values. buildBody
 * turns the contact fields into JSON, and execute encrypts that JSON with AccountCipher. It then
 * hands the result, together with platform, account, region and verificationCode, to
 * OAuthApi.verifyGeetestAndSendCode on a RetrofitClient built fresh from getUrl and getHeaders.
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

public class SendCodeOAuthRequest extends BaseRequest {
    public String region;
    /**
     * Set only by the constructors, to PLATFORM_PHONE or PLATFORM_EMAIL; being public and
     * non-final, it can still be reassigned before execute reads it.
     */
    public String platform;
    public String account;
    public String verificationCode;
    /**
     * Filled from the constructor's areaCode argument; the key in the body is also "iddCode".
     */
    public String iddCode;
    public String phone;
    public String email;
    /**
     * Written to the body under the key "type", not "verificationType".
     */
    public String verificationType;
    /**
     * Sent as "verificationAccount" on every request, whatever its value.
     */
    public boolean verifyAccount = false;

    public SendCodeOAuthRequest(String account,
                               String region,
                               String verificationCode,
                               String phone,
                               String areaCode,
                               String verificationType,
                               boolean verifyAccount) {
        // phone, areaCode and verificationType are stored as given; email stays null and so drops
        // out of the body.
        this.platform = Platform.PLATFORM_PHONE;
        this.account = account;
        this.region = region;
        this.verificationCode = verificationCode;
        this.phone = phone;
        this.iddCode = areaCode;
        this.verificationType = verificationType;
        this.verifyAccount = verifyAccount;
    }

    /**
     * Email variant. verificationType stays null, so the "type" key is left out.
     */
    public SendCodeOAuthRequest(String account,
                               String region,
                               String verificationCode,
                               String email, boolean verifyAccount) {
        // phone and iddCode stay null here, so this body holds at most email and
        // verificationAccount.
        this.platform = Platform.PLATFORM_EMAIL;
        this.account = account;
        this.region = region;
        this.verificationCode = verificationCode;
        this.email = email;
        this.verifyAccount = verifyAccount;
    }

    @Override
    public Observable<Response<String>> execute() {
        // platform, account, region and verificationCode go as separate arguments; the rest travel
        // in the encrypted body.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .verifyGeetestAndSendCode(platform, account, region, verificationCode, AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            // A null value given to put removes the key, so each variant's body carries only the
            // fields it set. For example, the email variant with verifyAccount false gives a body
            // with just "email" and "verificationAccount":false.
            JSONObject jsonObject = new JSONObject();

            // 邮箱
            if (!TextUtils.isEmpty("email")) {
                jsonObject.put("email", email);
            }
            // 手机号
            if (!TextUtils.isEmpty("phone")) {
                jsonObject.put("phone", phone);
            }
            // 国际手机区号
            if (!TextUtils.isEmpty("iddCode")) {
                jsonObject.put("iddCode", iddCode);
            }
            // 验证码类型
            if (!TextUtils.isEmpty("type")) {
                jsonObject.put("type", verificationType);
            }
            // 是否需要后台验证邮箱或手机号
            jsonObject.put("verificationAccount", verifyAccount);
            return jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
