/*
 * Part of the app's server stand-in (see StandInServer): identity verification (KycApi). Each
 * logged-in user has one KYC record, kept from what the app submits: the document fields and photo
 * keys (PUT /kyc), the residential address (POST /kyc), proof-of-payment files and the bubble
 * flag. A submission puts the record under review, which the remittance status reads from the
 * user ("kycExist", "kycStatus"), and answers the hours left of the review (kycTime): REVIEW_HOURS
 * from its start, which the later steps of the same review keep; a submission while one is under
 * review with the same document number is refused with status 10038, unless the review waits for
 * that very record's proof of income: the curfex channel asks for it (action NeedAddKycImage)
 * until the record holds income images. A submission for an AUD or JPY order asks for the bank
 * account that pays it (NeedAddBank) while the user has no account in that currency. Bodies arrive
 * encrypted by AccountCipher.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class KycEndpoints {

    /** The KYC record of each user, by user id. */
    public static final Map<String, JSONObject> RECORDS = new ConcurrentHashMap<>();

    static final String NEED_INCOME = "NeedAddKycImage";

    /** How long a review takes, in hours. */
    static final int REVIEW_HOURS = 48;

    static void register(StandInServer server) {
        server.route("GET", "/api/client/v4/kyc", KycEndpoints::get);
        server.route("PUT", "/api/client/v4/kyc", KycEndpoints::update);
        server.route("POST", "/api/client/v4/kyc", KycEndpoints::address);
        server.route("POST", "/api/client/v4/xtransfer/payment/file", KycEndpoints::paymentFile);
        server.route("PUT", "/api/client/v4/kyc/bubble", KycEndpoints::bubble);
        server.route("GET", "/api/client/v4/kyc/aliyun/v2/token", call -> OAuthEndpoints.userOf(call) == null
                ? OAuthEndpoints.expired()
                : StandInServer.Reply.json(new JSONObject().put("status", "1").put("token", UUID.randomUUID().toString()).toString()));
    }

    static JSONObject recordOf(JSONObject user) {
        return RECORDS.computeIfAbsent(user.optString("userId"), id -> new JSONObject());
    }

    /** The stored record when it is of the asked category (and country, when given); else -2. */
    static StandInServer.Reply get(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject kyc = recordOf(user);
        String country = call.query.get("country");
        if (!kyc.has("category") || !kyc.optString("category").equals(call.query.get("category"))
                || (country != null && !country.isEmpty() && !country.equals(kyc.optString("country")))) {
            return StandInServer.Reply.error(400, "{\"status\":\"-2\",\"message\":\"no kyc\"}");
        }
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("kyc", kyc).toString());
    }

    /** The document and its photos: stored and put under review. */
    static StandInServer.Reply update(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject sent = AccountBodies.json(call);
        JSONObject kyc = recordOf(user);
        if ("processing".equals(user.optString("kycStatus"))
                && sent.optString("certNo").equals(kyc.optString("certNo"))
                && !NEED_INCOME.equals(kyc.optString("action"))) {
            return StandInServer.Reply.error(400, "{\"status\":\"10038\",\"message\":\"This document is already under review\"}");
        }
        for (java.util.Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            kyc.put(key, sent.get(key));
        }
        for (String key : new String[]{"orderno", "channel", "sellCur", "buyCur", "outChannel"}) {
            if (call.query.containsKey(key)) {
                kyc.put(key, call.query.get(key));
            }
        }
        JSONObject income = kyc.optJSONObject("income");
        boolean incomeShown = income != null && income.optJSONArray("images") != null;
        boolean needsBank = !call.query.getOrDefault("orderno", "").isEmpty()
                && ("AUD".equals(kyc.optString("sellCur")) || "JPY".equals(kyc.optString("sellCur")));
        synchronized (PaymentEndpoints.PAYEES) {
            for (JSONObject account : PaymentEndpoints.PAYEES.getOrDefault(user.optString("userId"), java.util.List.of())) {
                needsBank &= !kyc.optString("sellCur").equals(account.optString("baseCurrency"));
            }
        }
        kyc.put("action", "curfex".equals(kyc.optString("channel")) && !incomeShown ? NEED_INCOME
                : needsBank ? "NeedAddBank" : "None");
        return underReview(user, kyc);
    }

    /** The residential address alone, added to the record, which goes (back) under review. */
    static StandInServer.Reply address(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject sent = AccountBodies.json(call);
        if (!sent.has("residentialAddress")) {
            return StandInServer.Reply.error(400, "{\"status\":\"0\",\"message\":\"residentialAddress is empty\"}");
        }
        JSONObject kyc = recordOf(user);
        kyc.put("residentialAddress", sent.get("residentialAddress"));
        return underReview(user, kyc);
    }

    static StandInServer.Reply underReview(JSONObject user, JSONObject kyc) throws Exception {
        if (!"processing".equals(user.optString("kycStatus")) || !kyc.has("reviewEnds")) {
            kyc.put("reviewEnds", System.currentTimeMillis() + REVIEW_HOURS * 3_600_000L);
        }
        user.put("kycExist", true).put("kycStatus", "processing");
        long left = Math.max(0, kyc.getLong("reviewEnds") - System.currentTimeMillis());
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("action", kyc.optString("action", "None"))
                .put("kycTime", (left + 3_599_999) / 3_600_000).toString());
    }

    /** Proof-of-payment images for an order, kept on the record. */
    static StandInServer.Reply paymentFile(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject sent = AccountBodies.json(call);
        if (sent.optString("orderid").isEmpty() || sent.optString("front").isEmpty()) {
            return StandInServer.Reply.error(400, "{\"status\":\"0\",\"message\":\"orderid and front are required\"}");
        }
        JSONObject kyc = recordOf(user);
        JSONArray files = kyc.optJSONArray("paymentFiles");
        kyc.put("paymentFiles", (files == null ? new JSONArray() : files).put(sent));
        return StandInServer.Reply.json("{\"status\":\"1\"}");
    }

    /** The KYC bubble of a channel has been seen: it is not offered again. */
    static StandInServer.Reply bubble(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        recordOf(user).put("bubbleSeen", call.query.get("channel"));
        user.put("showUpdateKycRedPoint", false);
        return StandInServer.Reply.json("{\"status\":\"1\"}");
    }
}
