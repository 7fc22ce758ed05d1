/*
 * Sends the current identity with its verification code to the updatePhone endpoint. The identity
 * is either a phone with its area code or an email. Optionally the new phone goes along with its
 * own code. Each of the four constructors fills only its own fields; the others stay null and drop
 * out of the JSON, because put with a null value removes the key. execute encrypts the body string
 * with AccountCipher before handing it over.
 */
package com.velreria.account.entity.login.request;

import android.text.TextUtils;

import com.velreria.account.AccountCipher;
import com.velreria.account.api.OAuthApi;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.client.RetrofitClient;

import retrofit2.Response;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

// 修改手机号
public class ChangePhoneRequest extends BaseRequest {
    /**
     * code goes with the current phone or email, and newCode goes with newPhone.
     */
    public String code;
    public String iddCode;
    public String phone;
    public String email;
    public String newCode;
    public String newPhone;
    public String newIddCode;

    /**
     * Current phone only: newPhone, newIddCode and newCode stay null, so the body holds just
     * phone, iddCode and code.
     */
    public ChangePhoneRequest(String phone, String iddCode, String code) {
        this.phone = phone;
        this.iddCode = iddCode;
        this.code = code;
    }

    /**
     * The new phone, area code and code are sent as newPhone, newIddCode and newCode.
     */
    public ChangePhoneRequest(String phone, String iddCode, String code, String newPhoneNumber, String newAreaCode, String newCode) {
        this.phone = phone;
        this.iddCode = iddCode;
        this.code = code;
        this.newPhone = newPhoneNumber;
        this.newIddCode = newAreaCode;
        this.newCode = newCode;
    }

    /**
     * Email variant. Phone and iddCode stay null, so their keys are left out of the body.
     */
    public ChangePhoneRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }

    /**
     * Email with a new phone: the body holds email, code, newPhone, newIddCode and newCode, and no
     * phone or iddCode.
     */
    public ChangePhoneRequest(String email, String code, String newPhoneNumber, String newAreaCode, String newCode) {
        this.email = email;
        this.code = code;
        this.newPhone = newPhoneNumber;
        this.newIddCode = newAreaCode;
        this.newCode = newCode;
    }

    @Override
    public Observable<Response<String>> execute() {
        // The body is encrypted before it is passed to updatePhone.
        return new RetrofitClient(getUrl(), getHeaders())
                .createService(OAuthApi.class)
                .updatePhone(AccountCipher.encrypt(getBodyString()));
    }

    @Override
    public JSONObject buildBody() {
        try {
            // A new object is built on every call, so a key whose field is null never appears.
            JSONObject jsonObject = new JSONObject();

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
            // 验证码
            if (!TextUtils.isEmpty("code")) {
                jsonObject.put("code", code);
            }
            // 新手机号
            if (!TextUtils.isEmpty("newPhone")) {
                jsonObject.put("newPhone", newPhone);
            }
            // 新国际手机区号
            if (!TextUtils.isEmpty("newIddCode")) {
                jsonObject.put("newIddCode", newIddCode);
            }
            // 新手机验证码
            if (!TextUtils.isEmpty("newCode")) {
                jsonObject.put("newCode", newCode);
            }

            return jsonObject;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // After a JSON error the trace is printed and null is returned.
        return null;
    }
}
