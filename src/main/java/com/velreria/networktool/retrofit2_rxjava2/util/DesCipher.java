/*
 * Triple DES (DESede) in CBC mode with PKCS5 padding, converting between UTF-8 text and Base64
 * ciphertext without line breaks. Both directions build key and IV the same way, so output
 * decrypts only with the identical iv and keyDes.
 */
package com.velreria.networktool.retrofit2_rxjava2.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    public static String decryptDes(String iv, String keyDes, String cipherText) throws Exception {
        // --- 密钥
        byte[] desKey = keyDes.getBytes();
        // --- 调整向量参数
        byte[] desIV = iv.getBytes();//自定义8位向量
        // The IV must be exactly 8 bytes for DESede CBC, otherwise cipher.init throws to the
        // caller.
        IvParameterSpec spec = new IvParameterSpec(desIV);//向量参数
        // --- 定义密钥
        DESedeKeySpec dks = new DESedeKeySpec(desKey);
        // --- 定义算法
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        // DESedeKeySpec uses the first 24 key bytes and throws when fewer are given; getBytes uses
        // the platform charset.
        SecretKey secretKey = factory.generateSecret(dks);
        // --- 定义编码方式
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // --- 把Cipher初始化为解密模式
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

        // NO_WRAP matches the encoding that encryptDes produces; a wrong key or IV usually fails
        // in doFinal with a padding exception.
        byte[] cipherTextBytes = Base64.decode(cipherText, Base64.NO_WRAP);

        // --- 正式解密
        return new String(cipher.doFinal(cipherTextBytes), "utf-8");
    }

    public static String encryptDes(String iv, String keyDes, String plainText) throws Exception {
        // --- 密钥
        byte[] desKey = keyDes.getBytes();
        // --- 调整向量参数
        byte[] desIV = iv.getBytes();//自定义8位向量
        IvParameterSpec spec = new IvParameterSpec(desIV);//向量参数
        // --- 定义密钥
        DESedeKeySpec dks = new DESedeKeySpec(desKey);
        // --- 定义算法
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = factory.generateSecret(dks);
        // --- 定义编码方式
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // --- 把Cipher初始化为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);

        // Padding rounds up to whole 8-byte blocks: 5 UTF-8 bytes give 8 bytes of ciphertext and 8
        // bytes give 16, which Base64 turns into 12 and 24 characters.
        byte[] cipherTextBytes = cipher.doFinal(plainText.getBytes("utf-8"));

        return Base64.encodeToString(cipherTextBytes, Base64.NO_WRAP);
    }

}
