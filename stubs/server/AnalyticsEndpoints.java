/*
 * Part of the app's server stand-in (see StandInServer): the analytics service that
 * com.velreria.ztanalysis.AnalysisReporter talks to. /api/settings tells an app key whether
 * collection is open; /api/log takes a batch ("=" + URL-encoded, DESede-encrypted JSON, gzipped),
 * decrypts it and keeps it, with the app key that sent it.
 */
package server;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class AnalyticsEndpoints {

    /** The key and IV that the reporter encrypts with (DesEncryptor). */
    static final String DES_IV = "IV_PLACE";
    static final String DES_KEY = "KEY-PLACEHOLDER-24-BYTES";

    /** Whether collection is open, per app key; an app key not listed is open. */
    public static final Map<String, Boolean> OPENED = new ConcurrentHashMap<>();
    /** Every batch received, decrypted, oldest first; each holds "appkey" and the app's "payload". */
    public static final List<JSONObject> LOGS = new CopyOnWriteArrayList<>();

    static void register(StandInServer server) {
        server.route("POST", "/api/settings", call -> StandInServer.Reply.json(
                new JSONObject().put("opened", isOpened(call.header("appkey"))).toString()));
        server.route("POST", "/api/log", AnalyticsEndpoints::log);
    }

    static boolean isOpened(String appKey) {
        return appKey == null || OPENED.getOrDefault(appKey, true);
    }

    static StandInServer.Reply log(StandInServer.Call call) throws Exception {
        String appKey = call.header("appkey");
        if (appKey == null || appKey.isEmpty()) {
            return StandInServer.Reply.error(401, "{\"code\":401,\"message\":\"no appkey\"}");
        }
        if (!isOpened(appKey)) {
            return StandInServer.Reply.error(403, "{\"code\":403,\"message\":\"collection closed\"}");
        }
        // The form is one unnamed field: "=" followed by the URL-encoded cipher text.
        String encrypted = URLDecoder.decode(call.body.substring(call.body.indexOf('=') + 1), StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        JSONObject payload = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8));
        LOGS.add(new JSONObject().put("appkey", appKey).put("payload", payload));
        int items = payload.has("items") ? payload.getJSONArray("items").length() : 0;
        return StandInServer.Reply.json(new JSONObject().put("code", 0).put("items", items).toString());
    }
}
