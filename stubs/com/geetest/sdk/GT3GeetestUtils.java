/*
 * Stand-in for the Geetest captcha SDK's GT3GeetestUtils (com.geetest.sdk), which can't be had
 * here. It shows no dialog: the custom flow asks the app for its api1 parameters (onButtonClick),
 * and getGeetest then passes the captcha as a user would, handing the listener the challenge, a
 * validate (the MD5 of the challenge) and the seccode (validate + "|jordan"), as on success.
 */
package com.geetest.sdk;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        config.getListener().onButtonClick();
    }

    public void getGeetest() {
        GT3Listener listener = config.getListener();
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? "" : api1.optString("challenge");
        if (challenge.isEmpty()) {
            listener.onFailed(new GT3ErrorBean("202", "api1 has no challenge"));
            return;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(challenge.getBytes(StandardCharsets.UTF_8));
            String validate = String.format("%032x", new BigInteger(1, digest));
            JSONObject result = new JSONObject();
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
            listener.onReceiveCaptchaCode(1);
            listener.onDialogResult(result.toString());
        } catch (JSONException | java.security.NoSuchAlgorithmException e) {
            listener.onFailed(new GT3ErrorBean("203", e.toString()));
        }
    }

    public void showSuccessDialog() {
        config.getListener().onSuccess("");
    }

    public void dismissGeetestDialog() {
    }
}
