/*
 * Part of the app's server stand-in (see StandInServer): the OAuth API (OAuthApi). It keeps the
 * users (each with its platforms: phone, email, wechat), the codes it sends (one per account; a
 * code is used up by the call that checks it), the captcha challenges it hands out and the logins
 * (user id -> the device uuid that logged in). A call that needs a login and carries no user id
 * with a login, or a uuid other than the one that logged in, gets HTTP 401 {"status":"10035"}.
 * A WeChat code stands for the WeChat user (openid) that granted it, which WeChat's server would
 * tell; here it is derived from the code (wechatUser). Bodies arrive encrypted by AccountCipher and
 * are read with AccountBodies.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthEndpoints {

    /** Users by user id: {"userId","name","avatar","platformInfos":[{"platform","name","iddCode"}]}. */
    public static final Map<String, JSONObject> USERS = new ConcurrentHashMap<>();
    /** The last code sent to each account ("+86 13800000000" or an email address). */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Logged-in user ids and the device uuid of their login. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Set<String> CHALLENGES = ConcurrentHashMap.newKeySet();

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.route("GET", "/api/client/geetest/a1", call -> geetest());
        server.route("PUT", "/api/oauth/{platform}/code", OAuthEndpoints::sendCode);
        server.route("PUT", "/api/oauth/{platform}/login/callback", OAuthEndpoints::login);
        server.route("PUT", "/api/oauth/{platform}/login/bind", OAuthEndpoints::loginBind);
        server.route("PUT", "/api/oauth/{platform}/bind/callback", OAuthEndpoints::bind);
        server.route("PUT", "/api/oauth/{platform}/unbind/callback", OAuthEndpoints::unbind);
        server.route("PUT", "/api/oauth/update/phone", OAuthEndpoints::changePhone);
        server.route("POST", "/api/client/v3/auth/logout", OAuthEndpoints::logout);
        server.route("GET", "/api/client/v3/unique/device", call ->
                userOf(call) == null ? expired() : status("1"));
    }

    /** The logged-in user that the call's "userid" and "uuid" headers name, or null. */
    public static JSONObject userOf(StandInServer.Call call) {
        String userId = call.header("userid");
        if (userId == null || !String.valueOf(call.header("uuid")).equals(SESSIONS.get(userId))) {
            return null;
        }
        return USERS.get(userId);
    }

    public static StandInServer.Reply expired() {
        return StandInServer.Reply.error(401, "{\"status\":\"10035\",\"message\":\"login expired\"}");
    }

    static StandInServer.Reply status(String status) {
        return StandInServer.Reply.json("{\"status\":\"" + status + "\"}");
    }

    static StandInServer.Reply withUser(JSONObject user) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("user", user).toString());
    }

    static StandInServer.Reply geetest() throws Exception {
        String challenge = new BigInteger(128, RANDOM).toString(16);
        CHALLENGES.add(challenge);
        JSONObject data = new JSONObject().put("gt", "stand-in-gt").put("challenge", challenge)
                .put("success", 1).put("new_captcha", true);
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data).toString());
    }

    /** The account a body names: an email, or the area code and phone number. */
    static String account(JSONObject body, String prefix) {
        String email = body.optString("email");
        if (!email.isEmpty()) {
            return email;
        }
        String phone = body.optString(prefix.isEmpty() ? "phone" : prefix + "Phone");
        String iddCode = body.optString(prefix.isEmpty() ? "iddCode" : prefix + "IddCode");
        return phone.isEmpty() ? "" : iddCode + " " + phone;
    }

    /** Uses up the account's code if it is the one given. */
    static boolean checkCode(String account, String code) {
        return !account.isEmpty() && !code.isEmpty() && CODES.remove(account, code);
    }

    /** A captcha passes when its challenge was handed out here and its answer fits the challenge. */
    static StandInServer.Reply sendCode(StandInServer.Call call) throws Exception {
        String challenge = call.query.getOrDefault("geetest_challenge", "");
        String validate = md5(challenge);
        if (!CHALLENGES.remove(challenge) || !validate.equals(call.query.get("geetest_validate"))
                || !(validate + "|jordan").equals(call.query.get("geetest_seccode"))) {
            return status("10006");
        }
        JSONObject body = AccountBodies.json(call);
        String account = account(body, "");
        if (account.isEmpty()) {
            return status("10011");
        }
        if (body.optBoolean("verificationAccount") && findUser(account) == null) {
            return status("10055");
        }
        CODES.put(account, String.format("%06d", RANDOM.nextInt(1000000)));
        return status("1");
    }

    /**
     * Logs in by phone or email and code (a new account signs up), or by a WeChat code (10054: no
     * user has that WeChat yet).
     */
    static StandInServer.Reply login(StandInServer.Call call) throws Exception {
        JSONObject body = AccountBodies.json(call);
        if ("wechat".equals(call.pathParams.get("platform"))) {
            JSONObject user = findWechatUser(wechatUser(body.optString("code")));
            if (user == null) {
                return status(body.optString("code").isEmpty() ? "10051" : "10054");
            }
            return loggedIn(call, user, false);
        }
        String account = account(body, "");
        if (!checkCode(account, body.optString("code"))) {
            return status("10004");
        }
        JSONObject user = findUser(account);
        boolean registered = user == null;
        if (registered) {
            user = signUp(call.pathParams.get("platform"), body);
        }
        return loggedIn(call, user, registered);
    }

    /** A new user with the phone or email that the body names. */
    static JSONObject signUp(String platform, JSONObject body) throws Exception {
        String userId = "u" + (USERS.size() + 1);
        JSONObject user = new JSONObject().put("userId", userId).put("name", "").put("avatar", "")
                .put("platformInfos", new JSONArray());
        addPlatform(user, platform, body, "");
        USERS.put(userId, user);
        return user;
    }

    /** Logs the user in on the calling device. */
    static StandInServer.Reply loggedIn(StandInServer.Call call, JSONObject user, boolean registered) throws Exception {
        SESSIONS.put(user.getString("userId"), String.valueOf(call.header("uuid")));
        return StandInServer.Reply.json(new JSONObject().put("status", "1")
                .put("registered", registered ? "1" : "0").put("user", user).toString());
    }

    /**
     * Binds a phone (checked by its code) to a WeChat account that signed in (thirdCode) and logs
     * in: the phone's user gets the WeChat, or a new user signs up with both.
     */
    static StandInServer.Reply loginBind(StandInServer.Call call) throws Exception {
        JSONObject body = AccountBodies.json(call);
        String account = account(body, "");
        if (!checkCode(account, body.optString("code"))) {
            return status("10004");
        }
        if (body.optString("thirdCode").isEmpty()) {
            return status("10051");
        }
        String openId = wechatUser(body.optString("thirdCode"));
        JSONObject user = findUser(account);
        if (findWechatUser(openId) != null || (user != null && hasPlatform(user, "wechat"))) {
            return status("10053");
        }
        boolean registered = user == null;
        if (registered) {
            user = signUp("phone", body);
        }
        addPlatform(user, "wechat", body, openId);
        return loggedIn(call, user, registered);
    }

    static StandInServer.Reply bind(StandInServer.Call call) throws Exception {
        JSONObject user = userOf(call);
        if (user == null) {
            return expired();
        }
        JSONObject body = AccountBodies.json(call);
        String platform = call.pathParams.get("platform");
        if (!"wechat".equals(platform)) {
            String account = account(body, "");
            if (findUser(account) != null) {
                return status("10053");
            }
            if (!checkCode(account, body.optString("code"))) {
                return status("10004");
            }
        } else if (body.optString("code").isEmpty()) {
            return status("10051");
        } else if (findWechatUser(wechatUser(body.optString("code"))) != null) {
            return status("10053");
        }
        removePlatform(user, platform);
        addPlatform(user, platform, body, wechatUser(body.optString("code")));
        return withUser(user);
    }

    /** Unbinds the path's platform once the code sent to one of the user's own accounts is given. */
    static StandInServer.Reply unbind(StandInServer.Call call) throws Exception {
        JSONObject user = userOf(call);
        if (user == null) {
            return expired();
        }
        JSONObject body = AccountBodies.json(call);
        String account = account(body, "");
        if (findUser(account) != user || !checkCode(account, body.optString("code"))) {
            return status("10004");
        }
        if (!removePlatform(user, call.pathParams.get("platform"))) {
            return status("10052");
        }
        return withUser(user);
    }

    static StandInServer.Reply changePhone(StandInServer.Call call) throws Exception {
        JSONObject user = userOf(call);
        if (user == null) {
            return expired();
        }
        JSONObject body = AccountBodies.json(call);
        String account = account(body, "");
        String newAccount = account(new JSONObject().put("phone", body.optString("newPhone"))
                .put("iddCode", body.optString("newIddCode")), "");
        if (findUser(newAccount) != null) {
            return status("10053");
        }
        if (findUser(account) != user || !checkCode(account, body.optString("code"))
                || !checkCode(newAccount, body.optString("newCode"))) {
            return status("10004");
        }
        removePlatform(user, "phone");
        addPlatform(user, "phone", new JSONObject().put("phone", body.getString("newPhone"))
                .put("iddCode", body.getString("newIddCode")), "");
        return withUser(user);
    }

    static StandInServer.Reply logout(StandInServer.Call call) {
        if (userOf(call) == null) {
            return expired();
        }
        SESSIONS.remove(call.header("userid"));
        return status("1");
    }

    /** The user that has the account (phone or email) among its platforms. */
    static JSONObject findUser(String account) {
        for (JSONObject user : USERS.values()) {
            JSONArray platforms = user.optJSONArray("platformInfos");
            for (int i = 0; i < platforms.length(); i++) {
                JSONObject p = platforms.optJSONObject(i);
                String name = "email".equals(p.optString("platform")) ? p.optString("name")
                        : p.optString("iddCode") + " " + p.optString("name");
                if (name.equals(account)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The WeChat user (openid) that granted a code: the same code, the same user. */
    static String wechatUser(String code) throws Exception {
        return "o" + md5("wechat " + code).substring(0, 27);
    }

    /** The user that has the WeChat account among its platforms. */
    static JSONObject findWechatUser(String openId) {
        for (JSONObject user : USERS.values()) {
            JSONArray platforms = user.optJSONArray("platformInfos");
            for (int i = 0; i < platforms.length(); i++) {
                JSONObject p = platforms.optJSONObject(i);
                if ("wechat".equals(p.optString("platform")) && p.optString("name").equals(openId)) {
                    return user;
                }
            }
        }
        return null;
    }

    static boolean hasPlatform(JSONObject user, String platform) {
        JSONArray platforms = user.optJSONArray("platformInfos");
        for (int i = 0; i < platforms.length(); i++) {
            if (platform.equals(platforms.optJSONObject(i).optString("platform"))) {
                return true;
            }
        }
        return false;
    }

    /** The id of the user that has the account, or null. */
    public static String findUserId(String account) {
        JSONObject user = findUser(account);
        return user == null ? null : user.optString("userId");
    }

    static void addPlatform(JSONObject user, String platform, JSONObject body, String wechatName) throws Exception {
        JSONObject p = new JSONObject().put("platform", platform);
        if ("phone".equals(platform)) {
            p.put("name", body.getString("phone")).put("iddCode", body.getString("iddCode"));
        } else {
            p.put("name", "email".equals(platform) ? body.getString("email") : wechatName);
        }
        user.getJSONArray("platformInfos").put(p);
    }

    static boolean removePlatform(JSONObject user, String platform) throws Exception {
        JSONArray platforms = user.getJSONArray("platformInfos");
        for (int i = 0; i < platforms.length(); i++) {
            if (platform.equals(platforms.getJSONObject(i).getString("platform"))) {
                platforms.remove(i);
                return true;
            }
        }
        return false;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
