/*
 * Encrypts a UTF-8 message with Triple-DES in CBC mode with PKCS5 padding, using the
 * default-charset bytes of the key and IV strings, and returns the ciphertext as Base64 without
 * line breaks.
 */
package com.velreria.ztanalysis;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    public static String encryptDesede(String iv, String key, String message) throws Exception{

        byte[] keyBytes = key.getBytes();
        byte[] ivBytes = iv.getBytes();
        // DESede in CBC mode needs an 8-byte IV, and DESedeKeySpec needs at least 24 key bytes;
        // otherwise a checked exception is thrown to the caller.
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] plainTextBytes = message.getBytes("utf-8");

        byte[] output = cipher.doFinal(plainTextBytes);
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }
}
