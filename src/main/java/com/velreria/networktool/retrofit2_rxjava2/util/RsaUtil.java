package com.velreria.networktool.retrofit2_rxjava2.util;

public class RsaUtil {

    public static String encryptRsa(String rsaKey, String plainText) {
        try {

            byte[] keyArray = com.blankj.utilcode.util.a_2.a(rsaKey);

            return com.blankj.utilcode.util.a_2.a(com.blankj.utilcode.util.b_2.a(plainText.getBytes(), keyArray, 1024, "RSA/ECB/PKCS1Padding"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
