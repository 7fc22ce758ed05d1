/*
 * Part of the app's server stand-in (see StandInServer): the remittance home's API (ActivityApi:
 * home, common and activity status, the user's share, coupons), OrderApi's transfer sources, order
 * preview and notify count (the orders not yet listed), and SupportServiceApi's customer-service
 * contacts. The preview quotes from PriceEndpoints' rate table, so it depends on the pair and amount.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class RemittanceEndpoints {

    /** Pairs that the service runs; any other pair is paused (status -99). */
    static final Set<String> OPEN_PAIRS = new HashSet<>();
    /** Users who shared the free-fee activity. */
    static final Set<String> SHARED = new HashSet<>();

    static {
        for (String pair : new String[]{"USD/CNY", "HKD/CNY", "JPY/CNY", "EUR/CNY", "AUD/CNY", "GBP/CNY", "CNY/HKD", "CNY/JPY"}) {
            OPEN_PAIRS.add(pair);
        }
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/client/v4/xtransfer/home/status", RemittanceEndpoints::homeStatus);
        server.route("GET", "/api/client/v4/xtransfer/common/status", RemittanceEndpoints::commonStatus);
        server.route("GET", "/api/client/v4/xtransfer/order/activity/status", RemittanceEndpoints::activityStatus);
        server.route("GET", "/api/client/v4/xtransfer/user/share", RemittanceEndpoints::share);
        server.route("GET", "/api/client/operation/coupon", RemittanceEndpoints::coupons);
        server.route("GET", "/api/client/v4/xtransfer/info/source", call -> StandInServer.Reply.json(sources().toString()));
        server.route("GET", "/api/client/v4/xtransfer/order/preview", RemittanceEndpoints::preview);
        server.route("GET", "/api/client/v4/xtransfer/order/notify/num", RemittanceEndpoints::notifyCount);
        server.route("GET", "/api/client/v4/xtransfer/support/service", call -> StandInServer.Reply.json(supportServices().toString()));
    }

    /**
     * The options that an order asks for on each channel that the config's corridors name, keyed by
     * channel (OrderTransferSourceResponse): its purpose and the source of the funds, and the payer's
     * relationship to the payee where the channel pays out CNY (only the CNY payee rows ask for it).
     */
    static JSONObject sources() throws Exception {
        JSONObject byChannel = new JSONObject();
        for (List<ConfigEndpoints.Route> routes : ConfigEndpoints.CORRIDORS.values()) {
            for (ConfigEndpoints.Route route : routes) {
                JSONObject source = byChannel.optJSONObject(route.channel);
                if (source == null) {
                    source = new JSONObject()
                            .put("purpose", new JSONObject().put("family", "Family support").put("tuition", "Tuition").put("travel", "Travel"))
                            .put("fundsSource", new JSONObject().put("salary", "Salary").put("savings", "Savings"));
                    byChannel.put(route.channel, source);
                }
                if ("CNY".equals(route.buyCur)) {
                    source.put("relationship", new JSONObject().put("self", "Self").put("family", "Family").put("friend", "Friend"));
                }
            }
        }
        return byChannel;
    }

    private static String pair(StandInServer.Call call) {
        return call.query.get("sellCur") + "/" + call.query.get("buyCur");
    }

    /** The user's KYC state and the orders that passed or failed, for the pair's home page. */
    static StandInServer.Reply homeStatus(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject kyc = new JSONObject().put("exist", user.optBoolean("kycExist")).put("verify", user.optBoolean("kycExist"))
                .put("kycStatus", user.optString("kycStatus", "")).put("orderCount", user.optInt("orderCount"));
        return StandInServer.Reply.json(new JSONObject().put("kyc", kyc).put("passeds", new JSONArray()).put("faileds", new JSONArray())
                .put("noOpenExplorer", !OPEN_PAIRS.contains(pair(call))).toString());
    }

    /** Status 1 for a pair in service; a paused pair answers -99 with its popup, as an error. */
    static StandInServer.Reply commonStatus(StandInServer.Call call) throws Exception {
        if (OPEN_PAIRS.contains(pair(call))) {
            return StandInServer.Reply.json("{\"status\":\"1\"}");
        }
        JSONObject data = new JSONObject().put("title", "Paused").put("popup", true).put("okVisible", true).put("okText", "OK")
                .put("cancelVisible", false).put("mpass", false);
        return StandInServer.Reply.error(400, new JSONObject().put("status", "-99")
                .put("message", "Transfers for " + pair(call) + " are paused").put("data", data).toString());
    }

    /**
     * The user's part in the activity (whether it is on comes with the price): a user who already
     * ordered is no new user. The status is the app's success code, as "0" is none that it knows.
     */
    static StandInServer.Reply activityStatus(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        int orders = user == null ? 0 : user.optInt("orderCount");
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("already", orders > 0)
                .put("oldUser", orders > 0).toString());
    }

    /** A share is recorded the first time it is reported; the result says whether it is synced. */
    static StandInServer.Reply share(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        SHARED.add(user.optString("userId", call.header("userid")));
        return StandInServer.Reply.json(new JSONObject().put("result", "success").toString());
    }

    /** A user without orders holds a first-order fee coupon; every user holds a fixed fee coupon on USD/CNY. */
    static StandInServer.Reply coupons(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        String userId = call.header("userid");
        JSONArray data = new JSONArray();
        List<JSONObject> orders = OrderEndpoints.ORDERS.get(user.getString("userId"));
        if (orders == null || orders.isEmpty()) {
            data.put(coupon(userId, "C1", "all", "first", 20, 100));
        }
        data.put(coupon(userId, "C2", "USD/CNY", "repeat", 5, 1000));
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data).toString());
    }

    private static JSONObject coupon(String userId, String id, String mode, String useType, double amount, double minOrder) throws Exception {
        return new JSONObject().put("assignId", id).put("userId", userId).put("mode", mode).put("useType", useType)
                .put("couponType", "fee").put("amountType", "fixed").put("amount", amount).put("minOrderAmount", minOrder)
                .put("useStatus", "normal").put("isFeeFree", false).put("effectDate", "2030-12-31");
    }

    /** The order the amount would make: the rate and fee of the pair's quote, and what arrives. */
    static StandInServer.Reply preview(StandInServer.Call call) throws Exception {
        String sell = call.query.get("sellCur");
        String buy = call.query.get("buyCur");
        if (!PriceEndpoints.UNITS_PER_USD.containsKey(sell) || !PriceEndpoints.UNITS_PER_USD.containsKey(buy)) {
            return StandInServer.Reply.error(400, "{\"status\":\"-1\",\"message\":\"unsupported currency pair\"}");
        }
        double amount = Double.parseDouble(call.query.getOrDefault("amount", "0"));
        double rate = PriceEndpoints.UNITS_PER_USD.get(buy) / PriceEndpoints.UNITS_PER_USD.get(sell) * (1 - PriceEndpoints.SPREAD);
        double fee = PriceEndpoints.FEE_FIXED_USD * PriceEndpoints.UNITS_PER_USD.get(sell) + amount * PriceEndpoints.FEE_RATIO;
        double received = Math.max(0, amount - fee) * rate;
        return StandInServer.Reply.json(new JSONObject().put("sellCur", sell).put("buyCur", buy).put("amount", amount)
                .put("rate", scale(rate, 4)).put("fee", scale(fee, 2)).put("receive", scale(received, 2))
                // Hours until the order is confirmed and paid out, and a KYC review takes.
                .put("predictConfirmingTime", 2).put("predictTransferringTime", 24).put("kycProcessingTime", KycEndpoints.REVIEW_HOURS).toString());
    }

    private static String scale(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /** The unread order news of the user: one for each order not yet seen in the order list. */
    static StandInServer.Reply notifyCount(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        int count = 0;
        synchronized (OrderEndpoints.ORDERS) {
            for (JSONObject order : OrderEndpoints.ORDERS.getOrDefault(user.getString("userId"), new ArrayList<>())) {
                count += order.optBoolean("seen") ? 0 : 1;
            }
        }
        return StandInServer.Reply.json(new JSONObject().put("count", count).put("xtransferCount", count).put("etransferCount", 0).toString());
    }

    static JSONObject supportServices() throws Exception {
        JSONObject supports = new JSONObject();
        for (String currency : new String[]{"CNY", "HKD", "JPY", "EUR", "AUD", "USD"}) {
            supports.put(currency, new JSONObject().put("wechatName", "XTransfer " + currency).put("wechatId", "xtransfer_" + currency.toLowerCase())
                    .put("email", currency.toLowerCase() + "@support.transfer-app.example").put("work", "")
                    .put("helpers", new JSONObject()).put("services", new JSONObject()));
        }
        return new JSONObject().put("data", new JSONObject().put("supports", supports).put("work", "Mon-Fri 9:00-18:00")
                .put("helpers", new JSONObject().put("en", "https://help.transfer-app.example/en").put("zh", "https://help.transfer-app.example/zh"))
                .put("services", new JSONObject().put("en", "https://help.transfer-app.example/terms/en").put("zh", "https://help.transfer-app.example/terms/zh")));
    }
}
