package com.velreria.networktool.retrofit2_rxjava2.util;

public class RsaUtil {

    public static String encryptRsa(String rsaKey, String plainText) {
        try {

            byte[] keyArray = com.blankj.utilcode.util.EncodeUtils.a(rsaKey);

            return com.blankj.utilcode.util.EncodeUtils.a(com.blankj.utilcode.util.EncryptUtils.a(plainText.getBytes(), keyArray, 1024, "RSA/ECB/PKCS1Padding"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
