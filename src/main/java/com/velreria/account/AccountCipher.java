/*
 * encrypt builds its key from a SecureRandom over 62 letters and digits and returns the result as
 * an application/json request body. The request classes call it on their plaintext body string
 * just before sending.
 */
package com.velreria.account;

import com.velreria.networktool.retrofit2_rxjava2.util.DesCipher;
import com.velreria.networktool.retrofit2_rxjava2.util.RsaUtil;

import java.security.SecureRandom;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 账户接口请求体加密
 * Each body is encrypted with a fresh triple-DES key (its first 8 characters are the IV, as in
 * DesUtil), and that key with the server's RSA public key. The server gets
 * {"key": RSA(key), "data": DES(body)}.
 */
public class AccountCipher {

    /** The server's RSA public key (X.509, Base64). */
    static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIZVkUPh2UcO7p1zsADTgtLisTWy+Aue2o/rFU+QVvWiJKeMiWTJqVwMWtJ1ckzkx6r+1R5/WKr+7G1N8TmK/5DUGVrUfKBHy+mmXceqzeySmpEWnDqD/0f5OFBlwuRwNjXdJPm6XkOyfUkje1us5WtBxcAbqEcJttV6XQdVQw8wIDAQAB";

    /**
     * The content type of the outer body, since the encrypted envelope is itself JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static RequestBody encrypt(String body) {
        StringBuilder key = new StringBuilder();
        // 24 single-byte ASCII characters make the 24-byte key that triple DES takes, with 62
        // choices for each character.
        for (int i = 0; i < 24; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }

        JSONObject json = new JSONObject();
        try {
            json.put("key", RsaUtil.encryptRsa(PUBLIC_KEY, key.toString()));
            // Eight characters match the 8-byte block size that a DES-family IV needs.
            json.put("data", DesCipher.encryptDes(key.substring(0, 8), key.toString(), body));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, json.toString());
    }
}
