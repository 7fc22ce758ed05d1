/*
 * Part of the app's server stand-in (see StandInServer): the payee accounts of the payment API
 * (PaymentApi), the card lookup (BankInfoApi) and the banks each payout channel supports
 * (SupportBankApi). Payees are kept in memory per logged-in user; bodies arrive encrypted by
 * AccountCipher. A card's bank and type are worked out from its number: its issuer prefix (BIN)
 * and its check digit (Luhn).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every handler that register binds first resolves the caller with OAuthEndpoints.userOf and
 * answers OAuthEndpoints.expired when that gives null. Add, update and refund read the body
 * through AccountBodies.json and then run check. For a CNY bank account, check requires that
 * cardInfo accepts the number (12 to 21 digits, a passing Luhn sum and a listed prefix), that the
 * card is a debit card and that the ID number has 18 characters. A refusal is returned as status
 * 10028. Each user's payee list is a plain ArrayList, so every read or change of one holds the
 * PAYEES lock.
 */
public class PaymentEndpoints {

    /** Each user's payee accounts, as the app sent them, with the server's "id" and "status". */
    public static final Map<String, List<JSONObject>> PAYEES = new ConcurrentHashMap<>();
    /** The refund account of each order, by the order id that the app sends. */
    public static final Map<String, JSONObject> REFUNDS = new ConcurrentHashMap<>();

    private static final AtomicInteger IDS = new AtomicInteger();

    /** Issuer prefixes: prefix, bank code, bank name, card type, issuing province and city. */
    private static final String[][] BINS = {
            {"622202", "ICBC", "中国工商银行", "DEBIT", "北京市", "北京市"},
            {"625965", "ICBC", "中国工商银行", "CREDIT", "北京市", "北京市"},
            {"621700", "CCB", "中国建设银行", "DEBIT", "", ""},
            {"622848", "ABC", "中国农业银行", "DEBIT", "", ""},
            {"621661", "BOC", "中国银行", "DEBIT", "广东省", "广州市"},
            {"622588", "CMB", "招商银行", "DEBIT", "广东省", "深圳市"},
            {"622575", "CMB", "招商银行", "CREDIT", "广东省", "深圳市"},
    };

    /** The banks a payout channel pays into; a channel not listed pays into every bank. */
    private static final Map<String, String[]> CHANNEL_BANKS = Map.of(
            "easypay", new String[]{"ICBC", "CCB", "ABC", "BOC", "CMB"},
            "omipay", new String[]{"ICBC", "BOC", "CMB"});

    /** The stand-in's own accounts that an order can be paid into, per currency. */
    private static final String[][] COLLECTION_ACCOUNTS = {
            {"AUD", "bank", "XTransfer Pty Ltd", "6200001234", "Commonwealth Bank"},
            {"AUD", "payid", "XTransfer Pty Ltd", "pay@xtransfer.example", ""},
            {"AUD", "poli", "XTransfer Pty Ltd", "POLi", ""},
            {"JPY", "bank", "XTransfer KK", "1234567", "三井住友銀行"},
            {"EUR", "bank", "XTransfer Europe", "DE89370400440532013000", "Commerzbank"},
    };

    static void register(StandInServer server) {
        server.route("GET", "/api/client/v4/xtransfer/customer/payments", PaymentEndpoints::listPayees);
        server.route("GET", "/api/client/v4/xtransfer/payments", PaymentEndpoints::listCollectionAccounts);
        server.route("POST", "/api/client/v3/exchange/customer/payment", PaymentEndpoints::addPayee);
        server.route("PUT", "/api/client/v3/exchange/customer/payment", PaymentEndpoints::updatePayee);
        server.route("DELETE", "/api/client/v3/exchange/customer/payment/{id}", PaymentEndpoints::deletePayee);
        server.route("PUT", "/api/client/v4/xtransfer/native/payment", PaymentEndpoints::addPayee);
        server.route("POST", "/api/client/v4/xtransfer/order/refund", PaymentEndpoints::refund);
        server.route("GET", "/api/client/v4/xtransfer/bank/info", PaymentEndpoints::bankInfo);
        server.route("GET", "/api/client/v4/xtransfer/support/bank", PaymentEndpoints::supportBank);
    }

    /** The card's bank from its number, or null when the number is not a card that is known here. */
    public static JSONObject cardInfo(String number) throws Exception {
        if (number == null || !number.matches("[0-9]{12,21}") || !luhn(number)) {
            return null;
        }
        for (String[] bin : BINS) {
            if (number.startsWith(bin[0])) {
                return new JSONObject().put("code", bin[1]).put("name", bin[2]).put("cardType", bin[3])
                        .put("cardAttribute", "personal").put("province", bin[4]).put("city", bin[5]);
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static StandInServer.Reply refused(String message) throws Exception {
        return StandInServer.Reply.json(new JSONObject().put("status", "10028").put("message", message).toString());
    }

    private static List<JSONObject> payees(JSONObject user) throws Exception {
        return PAYEES.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
    }

    /** Why the server would not keep the account, or null when it can. */
    static String check(JSONObject account) throws Exception {
        String name = account.optString("name", account.optString("lastName") + account.optString("firstName"));
        if (account.optString("account").isEmpty() || name.isEmpty() || account.optString("baseCurrency").isEmpty()) {
            return "The account number, name and currency are needed";
        }
        if ("CNY".equals(account.optString("baseCurrency")) && "bank".equals(account.optString("category"))) {
            JSONObject card = cardInfo(account.optString("account"));
            if (card == null) {
                return "The bank card could not be verified";
            }
            if ("CREDIT".equals(card.getString("cardType"))) {
                return "Credit cards cannot receive money";
            }
            if (!account.optString("ICNo").matches("[0-9]{17}[0-9X]")) {
                return "The ID number could not be verified";
            }
        }
        return null;
    }

    static StandInServer.Reply listPayees(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        String currency = call.query.getOrDefault("baseCurrency", "");
        String category = call.query.getOrDefault("category", "");
        JSONArray data = new JSONArray();
        synchronized (PAYEES) {
            for (JSONObject account : payees(user)) {
                if ((currency.isEmpty() || currency.equals(account.optString("baseCurrency")))
                        && (category.isEmpty() || List.of(category.split(",")).contains(account.optString("category")))) {
                    data.put(account);
                }
            }
        }
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data).toString());
    }

    /** The accounts an order is paid into: those of its sell currency, of the categories asked for. */
    static StandInServer.Reply listCollectionAccounts(StandInServer.Call call) throws Exception {
        if (OAuthEndpoints.userOf(call) == null) {
            return OAuthEndpoints.expired();
        }
        String currency = call.query.getOrDefault("sellCur", "");
        List<String> categories = List.of(call.query.getOrDefault("category", "").split(","));
        JSONArray data = new JSONArray();
        for (String[] a : COLLECTION_ACCOUNTS) {
            if ((currency.isEmpty() || currency.equals(a[0])) && categories.contains(a[1])) {
                data.put(new JSONObject().put("baseCurrency", a[0]).put("category", a[1]).put("name", a[2])
                        .put("account", a[3]).put("bank", a[4]));
            }
        }
        String orderNo = call.query.getOrDefault("orderno", "");
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data)
                .put("depositCode", orderNo.isEmpty() ? "" : "XT" + orderNo).toString());
    }

    /** Adds a payee (also the native payment of an order); with b4check it is checked first. */
    static StandInServer.Reply addPayee(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject account = AccountBodies.json(call).getJSONObject("payment");
        String refusal = check(account);
        if (refusal != null) {
            return refused(refusal);
        }
        String id = "p" + IDS.incrementAndGet();
        account.put("id", id).put("status", "passed");
        synchronized (PAYEES) {
            payees(user).add(account);
        }
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("id", id).toString());
    }

    static StandInServer.Reply updatePayee(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject account = AccountBodies.json(call).getJSONObject("payment");
        String refusal = check(account);
        if (refusal != null) {
            return refused(refusal);
        }
        synchronized (PAYEES) {
            List<JSONObject> payees = payees(user);
            for (int i = 0; i < payees.size(); i++) {
                if (payees.get(i).getString("id").equals(account.optString("id"))) {
                    payees.set(i, account.put("status", "passed"));
                    return OAuthEndpoints.status("1");
                }
            }
        }
        return refused("No such account");
    }

    static StandInServer.Reply deletePayee(StandInServer.Call call) throws Exception {
        JSONObject user = OAuthEndpoints.userOf(call);
        if (user == null) {
            return OAuthEndpoints.expired();
        }
        String id = call.pathParams.get("id");
        synchronized (PAYEES) {
            return payees(user).removeIf(a -> id.equals(a.optString("id"))) ? OAuthEndpoints.status("1")
                    : refused("No such account");
        }
    }

    static StandInServer.Reply refund(StandInServer.Call call) throws Exception {
        if (OAuthEndpoints.userOf(call) == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject body = AccountBodies.json(call);
        JSONObject account = body.getJSONObject("refund");
        String refusal = check(account);
        if (refusal != null) {
            return refused(refusal);
        }
        REFUNDS.put(body.getString("orderid"), account);
        return OAuthEndpoints.status("1");
    }

    static StandInServer.Reply bankInfo(StandInServer.Call call) throws Exception {
        if (OAuthEndpoints.userOf(call) == null) {
            return OAuthEndpoints.expired();
        }
        JSONObject card = cardInfo(call.query.get("account"));
        return card == null ? refused("The bank card could not be verified")
                : StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", card).toString());
    }

    static StandInServer.Reply supportBank(StandInServer.Call call) throws Exception {
        if (OAuthEndpoints.userOf(call) == null) {
            return OAuthEndpoints.expired();
        }
        String[] banks = CHANNEL_BANKS.get(call.query.getOrDefault("outChannel", ""));
        JSONObject data = new JSONObject().put("supportAll", banks == null)
                .put("supportBank", new JSONArray(banks == null ? new String[0] : banks));
        return StandInServer.Reply.json(new JSONObject().put("status", "1").put("data", data).toString());
    }
}
