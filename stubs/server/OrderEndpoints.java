/*
 * Part of the app's server stand-in (see StandInServer): the orders of the order API (OrderApi)
 * but for its source, preview and notify count. Orders are kept in memory per logged-in user, newest
 * last. A new order waits for payment for PAY_MINUTES; paying (a proof of transfer, or a KuBao SMS
 * code) moves it on to confirming, cancelling or running out of time ends it. Each move is added to
 * the order's history, which status and detail send back in steps. Bodies arrive encrypted by
 * AccountCipher.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderEndpoints {

    static final long PAY_MINUTES = 30;
    static final int PAGE_SIZE = 10;

    /** Each user's orders, oldest first. */
    public static final Map<String, List<JSONObject>> ORDERS = new ConcurrentHashMap<>();
    /** The last KuBao code sent for each order id. */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInServer server) {
        server.route("PUT", "/api/client/v4/xtransfer/order", OrderEndpoints::create);
        server.route("GET", "/api/client/v4/xtransfer/order/page", OrderEndpoints::page);
        server.route("GET", "/api/client/v4/xtransfer/order/{id}/status", call -> withOrder(call, order -> data(order)));
        server.route("GET", "/api/client/v4/xtransfer/order/detail/{id}", call -> withOrder(call, order -> data(order)));
        server.route("GET", "/api/client/v4/xtransfer/{id}/sync/status", call -> withOrder(call, order -> ok()));
        server.route("POST", "/api/client/v4/xtransfer/order/{id}/cancel", call -> withOrder(call, order -> cancel(order)));
        server.route("POST", "/api/client/v4/xtransfer/order/payment", OrderEndpoints::editPayment);
        server.route("POST", "/api/client/v4/xtransfer/order/transfer", OrderEndpoints::transfer);
        server.route("POST", "/api/client/v4/xtransfer/order/yacolpay/sms", OrderEndpoints::sendSms);
        server.route("PUT", "/api/client/v4/xtransfer/order/yacolpay/pay", OrderEndpoints::payBySms);
        server.route("PUT", "/api/client/v4/xtransfer/order/transfer/omipay", OrderEndpoints::omipay);
        // The page only names the order and takes no payment, unlike POLi, whose page has the
        // payer pay from their own bank account; no call here moves the order out of waiting for
        // payment.
        server.route("GET", "/omipay/{id}", call -> new StandInServer.Reply(200,
                "<html><body>POLi payment of order " + call.pathParams.get("id") + "</body></html>", "text/html"));
    }

    interface OrderAction {
        StandInServer.Reply apply(JSONObject order) throws Exception;
    }

    private static List<JSONObject> orders(JSONObject user) throws Exception {
        return ORDERS.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
    }

    /** The caller's order with this id (or order number), brought up to date, or null. */
    private static JSONObject find(JSONObject user, String id) throws Exception {
        synchronized (ORDERS) {
            for (JSONObject order : orders(user)) {
                if (order.getString("id").equals(id) || order.getString("orderno").equals(id)) {
                    expire(order);
                    return order;
                }
            }
        }
        return null;
    }

    private static StandInServer.Reply withOrder(StandInServer.Call call, OrderAction action) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject order = find(user, call.pathParams.get("id"));
        if (order == null) {
            return refused(10018, "No such order");
        }
        synchronized (ORDERS) {
            return action.apply(order);
        }
    }

    private static StandInServer.Reply ok() {
        return StandInServer.Reply.json("{\"status\":\"1\"}");
    }

    private static StandInServer.Reply refused(int status, String message) throws Exception {
        return StandInServer.Reply.error(400, new JSONObject().put("status", status).put("message", message).toString());
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** Seconds left to pay; 0 once the order is no longer waiting for payment. */
    static long remainingTime(JSONObject order) throws Exception {
        if (!"process_x_transferring".equals(order.getString("globalStatus"))) {
            return 0;
        }
        return Math.max(0, (order.getLong("deadline") - System.currentTimeMillis() + 999) / 1000);
    }

    /** An unpaid order whose time is up has expired. */
    private static void expire(JSONObject order) throws Exception {
        if ("process_x_transferring".equals(order.getString("globalStatus"))
                && order.getLong("deadline") <= System.currentTimeMillis()) {
            move(order, "transfer", "process_expired", "system");
        }
    }

    /** Moves the order on and writes the move into its history: a new step when the status changes. */
    public static void move(JSONObject order, String status, String globalStatus, String creator) throws Exception {
        JSONObject item = new JSONObject().put("status", status).put("globalStatus", globalStatus)
                .put("lastGlobalStatus", order.optString("globalStatus")).put("creator", creator).put("created", now());
        JSONArray histories = order.getJSONArray("histories");
        JSONObject last = histories.length() == 0 ? null : histories.getJSONObject(histories.length() - 1);
        if (last != null && status.equals(order.optString("status"))) {
            last.getJSONArray("list").put(item);
        } else {
            histories.put(new JSONObject().put("list", new JSONArray().put(item)));
        }
        order.put("status", status).put("globalStatus", globalStatus).put("updated", item.getString("created"));
    }

    /** The order as status and detail send it: the stored order with its time left. */
    private static StandInServer.Reply data(JSONObject order) throws Exception {
        JSONObject data = new JSONObject(order.toString());
        data.remove("deadline");
        data.put("remainingTime", remainingTime(order));
        // the user's own account for a refund, set through the payment API under the order's id
        JSONObject refund = PaymentEndpoints.REFUNDS.get(order.getString("id"));
        if (refund != null) {
            data.put("refund", refund);
        }
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data).toString());
    }

    /** Decimals that a formatted amount such as "1,000.50" shows. */
    private static int decimals(String formatted) {
        int dot = formatted.indexOf('.');
        return dot < 0 ? 0 : formatted.length() - dot - 1;
    }

    /**
     * A new order for the payee. A payee with an order still waiting for payment can't take another
     * (10036). The amount that is exchanged is the amount less the fee.
     */
    static StandInServer.Reply create(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject amounts = body.getJSONObject("order");
        JSONObject payment = body.getJSONObject("payment");
        synchronized (ORDERS) {
            for (JSONObject other : orders(user)) {
                expire(other);
                if ("process_x_transferring".equals(other.getString("globalStatus"))
                        && payment.optString("account").equals(other.getJSONObject("payment").optString("account"))) {
                    return refused(10036, "");
                }
            }
            int n = IDS.incrementAndGet();
            double real = amounts.getDouble("amount") - amounts.optDouble("fee", 0);
            amounts.put("realAmountStr", String.format(Locale.US, "%,." + decimals(amounts.optString("amountStr", "0")) + "f", real));
            String channel = body.optString("channel");
            JSONObject order = new JSONObject().put("id", "o" + n)
                    .put("orderno", String.format(Locale.US, "XT%08d", n))
                    .put("order", amounts).put("payment", payment).put("name", payment.optString("name"))
                    .put("channel", channel).put("outChannel", body.optString("outChannel"))
                    .put("actName", body.optString("actName")).put("remark", body.optString("remark"))
                    .put("relationship", body.optString("relationship")).put("fundsSource", body.optString("fundsSource"))
                    .put("type", amounts.optString("rateType")).put("modify", true)
                    .put("predictConfirmingTime", 2).put("predictTransferringTime", 3).put("kycProcessingTime", 1).put("predictRefundingTime", 3)
                    .put("created", now()).put("histories", new JSONArray())
                    .put("deadline", System.currentTimeMillis() + PAY_MINUTES * 60_000);
            if (body.has("coupon")) {
                order.put("coupon", body.getJSONObject("coupon"));
            }
            move(order, "publish", "process_publish", "user");
            move(order, "transfer", "process_x_transferring", "system");
            orders(user).add(order);
            return StandInServer.Reply.json(new JSONObject().put("status", 1).put("id", order.getString("id"))
                    .put("orderno", order.getString("orderno")).put("remainingTime", remainingTime(order)).toString());
        }
    }

    /** A page of the user's orders, newest first, as an array; past the last page it is empty. */
    static StandInServer.Reply page(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        JSONArray result = new JSONArray();
        synchronized (ORDERS) {
            List<JSONObject> all = orders(user);
            for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && result.length() < PAGE_SIZE; i--) {
                JSONObject order = all.get(i);
                expire(order);
                order.put("seen", true);
                result.put(new JSONObject().put("id", order.getString("id")).put("order", order.getJSONObject("order"))
                        .put("created", order.getString("created")).put("status", order.getString("status"))
                        .put("globalStatus", order.getString("globalStatus")).put("modify", order.getBoolean("modify"))
                        .put("name", order.getString("name")));
            }
        }
        return StandInServer.Reply.json(result.toString());
    }

    /** Only an order that is still waiting for payment can be cancelled. */
    private static StandInServer.Reply cancel(JSONObject order) throws Exception {
        if (!"process_x_transferring".equals(order.getString("globalStatus"))) {
            return refused(10018, "The order can no longer be cancelled");
        }
        move(order, "transfer", "process_cancel", "user");
        order.put("modify", false);
        return ok();
    }

    /** Replaces the payee of an order; one that waited for the payee's details goes on to confirming. */
    static StandInServer.Reply editPayment(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject order = find(user, body.optString("orderid"));
        if (order == null) {
            return refused(10018, "No such order");
        }
        synchronized (ORDERS) {
            JSONObject payment = body.getJSONObject("payment");
            order.put("payment", payment).put("name", payment.optString("name"));
            if ("process_x_payment_adding".equals(order.getString("globalStatus"))) {
                move(order, "confirm", "process_x_confirming", "user");
            }
        }
        return StandInServer.Reply.json("{\"status\":1}");
    }

    /** Payment that has been made: the order goes on to confirming, the payer's account and proof kept. */
    private static void paid(JSONObject order, JSONObject transfer) throws Exception {
        JSONArray attachment = transfer.optJSONArray("images");
        transfer.remove("images");
        order.put("transfer", transfer).put("attachment", attachment == null ? new JSONArray() : attachment);
        move(order, "confirm", "process_x_confirming", "user");
    }

    /** The proof of a transfer into the platform's account: pictures (uploaded first) or a trade number. */
    static StandInServer.Reply transfer(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject order = find(user, body.optString("orderid"));
        if (order == null) {
            return refused(10018, "No such order");
        }
        JSONObject transfer = body.getJSONObject("transfer");
        JSONArray images = transfer.optJSONArray("images");
        if ((images == null || images.length() == 0) && transfer.optString("serialNumber").isEmpty()) {
            return refused(0, "No proof of payment");
        }
        synchronized (ORDERS) {
            if (!"process_x_transferring".equals(order.getString("globalStatus"))) {
                return refused(10018, "The order is not waiting for payment");
            }
            paid(order, transfer);
        }
        return ok();
    }

    /** Sends a six-digit code to the phone of the card that pays the order (kept in SMS_CODES). */
    static StandInServer.Reply sendSms(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject order = find(user, body.optString("orderid"));
        JSONObject payment = body.getJSONObject("payment");
        if (order == null || !"process_x_transferring".equals(order.getString("globalStatus"))) {
            return refused(10018, "The order is not waiting for payment");
        }
        if (payment.optString("phone").isEmpty()) {
            return refused(0, "No phone number");
        }
        synchronized (ORDERS) {
            order.put("payer", payment);
        }
        SMS_CODES.put(order.getString("id"), String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000)));
        return ok();
    }

    /** The right code pays the order from the card the code was sent for; a code is good once. */
    static StandInServer.Reply payBySms(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject order = find(user, body.optString("orderid"));
        if (order == null) {
            return refused(10018, "No such order");
        }
        String code = SMS_CODES.get(order.getString("id"));
        if (code == null || !code.equals(body.optString("code"))) {
            return refused(0, "Wrong verification code");
        }
        SMS_CODES.remove(order.getString("id"));
        synchronized (ORDERS) {
            if (!"process_x_transferring".equals(order.getString("globalStatus"))) {
                return refused(10018, "The order is not waiting for payment");
            }
            paid(order, (JSONObject) order.remove("payer"));
        }
        return ok();
    }

    /** The POLi page where the user pays the order, on this server. */
    static StandInServer.Reply omipay(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject order = find(user, AccountBodies.json(call).optString("orderid"));
        if (order == null || !"process_x_transferring".equals(order.getString("globalStatus"))) {
            return refused(10018, "The order is not waiting for payment");
        }
        String host = "http://" + call.header("Host");
        return StandInServer.Reply.json(new JSONObject().put("status", "1")
                .put("payURL", host + "/omipay/" + order.getString("orderno")).toString());
    }
}
