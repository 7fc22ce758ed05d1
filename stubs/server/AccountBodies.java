/*
 * Part of the app's server stand-in (see StandInServer): the server's side of the account API's
 * body cipher (com.velreria.account.AccountCipher). The app sends {"key": RSA(key), "data":
 * DES(body)}; this holds the private key that matches the public key in AccountCipher, unwraps the
 * triple-DES key with it and decrypts the body. The key pair was made for this project.
 */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AccountBodies {

    private static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAMhlWRQ+HZRw7unXOwANOC0uKxNbL4C57aj+sVT5BW9aIkp4yJZMmpXAxa0nVyTOTHqv7VHn9Yqv7sbU3xOYr/kNQZWtR8oEfL6aZdx6rN7JKakRacOoP/R/k4UGXC5HA2Nd0k+bpeQ7J9SSN7W6zla0HFwBuoRwm21XpdB1VDDzAgMBAAECgYBWR9SPs6LWu70R73pWrlpmkX84aUVNnj/mSCqf1EvzwpILEHAEzlysZ4B06gBKN4yUMlTys/VzTgZ3k0Ws0UvKImV5+18DW+/YoXb/Ads0l3/XJRN+EoviMDyhrdnp1jR025Pd+K2idxPsPBL34x53F5FQT6w5nAESRP33/tiEsQJBAPmfEiFguNi/4VlJ8rKjkdCIU0mW2hCebBVz15j0LEY6Ns1KPbhg3q4ImW5Twv7057YdHNqqfzqLl3StE9bJ7jkCQQDNhEM25uf9s6jZNrDqgEF88LbI88D0vi+2EATdOqXezCPmZYaVPX/OcNhEg3GhdEEvQd4TlDa+xRWVmUsyLpiLAkEA0B65Lg0HcOfiSeCmshxAaZ4P2u4kF/EN6oDwA32pIFBO+rBobz6Myosu6VZ64LluK19wfDvk4foap9PaE52+uQJBAMFIlv5Xg+/yu+YtrY2eOfkLWpz7wolrJOwRfMGjmsRDMbBJ450QTdcWAg/Nn1y9PWD4jafUSPh52qbrmPEFKakCQQDK2+mv492H7x2rPcyYZ8jlyWjZ0Fk4iD4KIDTEO6VhGZpjcfmkItwZWjcv5oSb6Vk0o9ABtytnRSwk55kikOu9";

    /** The plain body that AccountCipher encrypted (the request's JSON text). */
    public static String decrypt(String body) throws Exception {
        JSONObject sent = new JSONObject(body);
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(sent.getString("key")));

        Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(key)),
                new IvParameterSpec(key, 0, 8));
        byte[] plain = des.doFinal(Base64.getMimeDecoder().decode(sent.getString("data")));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** The decrypted body of a call, as JSON. */
    public static JSONObject json(StandInServer.Call call) throws Exception {
        return new JSONObject(decrypt(call.body));
    }
}
