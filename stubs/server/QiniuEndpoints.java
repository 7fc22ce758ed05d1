/*
 * Part of the app's server stand-in (see StandInServer): the Qiniu upload tokens (QiniuTokenApi).
 * A token is signed the way Qiniu signs one (access key, HMAC-SHA1 of the encoded put policy, the
 * policy with its bucket and deadline) and sent encrypted with the app's shared DESede key, as
 * {"uptoken"} for the public bucket and {"uptoken","e"} (e = deadline in seconds) for the private one.
 * It also takes Qiniu's form upload (POST / with token, key and file) for a token that it issued
 * and that has not expired, keeps the file under its bucket and key, and answers {"key","hash"}.
 */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * token signs a put policy for the bucket, records the plain token in ISSUED and hands out only
 * its encrypted form. upload accepts only a token string found in ISSUED. It takes the deadline
 * and bucket from the token's decoded third segment and stores the file by bucket and key.
 */
class QiniuEndpoints {

    static final String ACCESS_KEY = "stand-in-access-key";
    static final String SECRET_KEY = "stand-in-secret-key";
    static final String PUBLIC_BUCKET = "public-uploads";
    static final String PRIVATE_BUCKET = "private-uploads";
    /** How long a token stays valid, in seconds. */
    static final long LIFETIME = 3600;
    /** The key and IV that the app decrypts tokens with (DesUtil). */
    static final String DES_IV = "IV_PLACE";
    static final String DES_KEY = DES_IV + "_KEY_PLACEHOLDER";

    /** Every token issued, in plain text, oldest first. */
    static final List<String> ISSUED = new CopyOnWriteArrayList<>();
    /** Every file uploaded, keyed "bucket/key". */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static void register(StandInServer server) {
        server.route("GET", "/api/client/qiniu/token", call -> token(PUBLIC_BUCKET, false));
        server.route("GET", "/api/client/qiniu/private/token", call -> token(PRIVATE_BUCKET, true));
        server.route("POST", "/", QiniuEndpoints::upload);
    }

    static StandInServer.Reply token(String bucket, boolean withDeadline) throws Exception {
        long deadline = System.currentTimeMillis() / 1000 + LIFETIME;
        String policy = new JSONObject().put("scope", bucket).put("deadline", deadline).toString();
        String encodedPolicy = base64Url(policy.getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = base64Url(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        String token = ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        ISSUED.add(token);
        JSONObject reply = new JSONObject().put("uptoken", encrypt(token));
        if (withDeadline) {
            reply.put("e", deadline);
        }
        return StandInServer.Reply.json(reply.toString());
    }

    static StandInServer.Reply upload(StandInServer.Call call) throws Exception {
        Map<String, byte[]> form = multipart(call);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        if (!ISSUED.contains(token)) {
            return StandInServer.Reply.error(401, "{\"error\":\"bad token\"}");
        }
        JSONObject policy = new JSONObject(new String(Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8));
        if (policy.getLong("deadline") < System.currentTimeMillis() / 1000) {
            return StandInServer.Reply.error(401, "{\"error\":\"expired token\"}");
        }
        byte[] file = form.get("file");
        if (file == null) {
            return StandInServer.Reply.error(400, "{\"error\":\"file is empty\"}");
        }
        // Qiniu's own hash is its etag, which adds a leading marker byte and hashes files over 4
        // MB block by block. Here the hash is the plain SHA-1 of the whole file, so both the hash
        // and a key derived from it differ from Qiniu's.
        String hash = base64Url(MessageDigest.getInstance("SHA-1").digest(file));
        // Without a key, Qiniu names the file by its hash.
        String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
        FILES.put(policy.getString("scope") + "/" + key, file);
        return StandInServer.Reply.json(new JSONObject().put("key", key).put("hash", hash).toString());
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(StandInServer.Call call) {
        Map<String, byte[]> form = new HashMap<>();
        String type = String.valueOf(call.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes.
        String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            // The part ends with the CRLF that comes before the next boundary.
            form.put(name.group(1), part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
