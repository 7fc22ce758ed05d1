/*
 * Fixed-key wrappers around DesCipher that print any exception and return an empty string instead
 * of throwing.
 */
package com.velreria.networktool.retrofit2_rxjava2.util;

public class DesUtil {

    public static String decrypt(String cipherText) {
        try {
            String iv = "IV_PLACE";//偏移量8位
            // The 8 IV characters plus the 16-character suffix give the 24 key bytes DESedeKeySpec
            // needs.
            String keyDes = iv + "_KEY_PLACEHOLDER";// 加密密钥24位

            return DesCipher.decryptDes(iv, keyDes, cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String encrypt(String plainText) {

        try {
            String iv = "IV_PLACE";//偏移量8位
            String keyDes = iv + "_KEY_PLACEHOLDER";// 加密密钥24位

            return DesCipher.encryptDes(iv, keyDes, plainText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

}
