/*
 * Encrypts text with RSA/ECB/PKCS1Padding using a Base64-encoded key and a 1024-bit key size,
 * returning Base64 ciphertext, or an empty string on any exception.
 */
package com.velreria.networktool.retrofit2_rxjava2.util;

public class RsaUtil {

    public static String encryptRsa(String rsaKey, String plainText) {
        try {

            byte[] keyArray = com.blankj.utilcode.util.EncodeUtils.base64Decode(rsaKey);

            return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(com.blankj.utilcode.util.EncryptUtils.encryptRSA(plainText.getBytes(), keyArray, 1024, "RSA/ECB/PKCS1Padding"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
