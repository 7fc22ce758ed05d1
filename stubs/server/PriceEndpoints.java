/*
 * Part of the app's server stand-in (see StandInServer): the price API. One rate table (units of
 * each currency per US dollar) serves both the price quote of a currency pair, with its rate and
 * fees (and the fee-free activity that a pair runs, with the link that shares it), and the full
 * rate list that the app refreshes in the background.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * quote divides the buy currency's units per dollar by the sell currency's, keeps back SPREAD and
 * rounds half up. For EUR to CNY, 7.1 / 0.92 = 7.71739, and 7.71739 × 0.995 = 7.67880, giving
 * "7.6788". The fixed fee is FEE_FIXED_USD in the sell currency: 5 × 0.92 gives 4.60 EUR, and the
 * fee is rounded to whole units for JPY and KRW. rates lists every table entry against USD.
 */
class PriceEndpoints {

    static final String BASE = "USD";
    /** Units of each currency that one US dollar buys. */
    static final Map<String, Double> UNITS_PER_USD = new LinkedHashMap<>();
    /** The share of the mid rate that the quote keeps back. */
    static final double SPREAD = 0.005;
    /** The fee's share of the amount sent. */
    static final double FEE_RATIO = 0.003;
    /** The fixed part of the fee, in US dollars; quoted in the currency sent. */
    static final double FEE_FIXED_USD = 5;
    /** The fee-free activity that a pair's quote runs (ActivityState's names), shared by a link. */
    static final Map<String, String> ACTIVITIES = Map.of("EUR/CNY", "easyeuro_first_act");

    static {
        UNITS_PER_USD.put("USD", 1.0);
        UNITS_PER_USD.put("CNY", 7.1);
        UNITS_PER_USD.put("HKD", 7.8);
        UNITS_PER_USD.put("JPY", 150.0);
        UNITS_PER_USD.put("KRW", 1330.0);
        UNITS_PER_USD.put("EUR", 0.92);
        UNITS_PER_USD.put("GBP", 0.79);
        UNITS_PER_USD.put("AUD", 1.52);
        UNITS_PER_USD.put("SGD", 1.34);
        UNITS_PER_USD.put("CAD", 1.36);
    }

    static void register(StandInServer server) {
        server.route("GET", "/api/client/v4/xtransfer/price", PriceEndpoints::quote);
        server.route("GET", "/api/client/v4/rates", PriceEndpoints::rates);
    }

    /** The quote for sellCur to buyCur: the rate after the spread and the fee on the sent amount. */
    static StandInServer.Reply quote(StandInServer.Call call) throws Exception {
        String sell = call.query.get("sellCur");
        String buy = call.query.get("buyCur");
        if (!UNITS_PER_USD.containsKey(sell) || !UNITS_PER_USD.containsKey(buy) || sell.equals(buy)) {
            return StandInServer.Reply.error(400, "{\"status\":\"-1\",\"message\":\"unsupported currency pair\"}");
        }
        String pair = sell + "/" + buy;
        // A JPY rate is small per unit, so it keeps six decimals like the app's own JPY rates.
        int rateDecimals = "JPY".equals(sell) ? 6 : 4;
        double mid = UNITS_PER_USD.get(buy) / UNITS_PER_USD.get(sell);
        JSONObject rate = new JSONObject()
                .put("name", pair)
                .put("symbol", buy)
                .put("price", round(mid * (1 - SPREAD), rateDecimals).toPlainString())
                .put("ts", String.valueOf(System.currentTimeMillis()))
                .put("type", "fixed");
        String activity = ACTIVITIES.get(pair);
        JSONObject share = null;
        if (activity != null) {
            rate.put("actName", activity);
            String link = System.getProperty("velreria.server.url") + "/activity/" + activity;
            share = new JSONObject().put("content", "Send " + sell + " to " + buy + " fee-free: ").put("link", link)
                    .put("logo", link + "/logo.png");
        }
        int feeDecimals = "JPY".equals(sell) || "KRW".equals(sell) ? 0 : 2;
        double fixed = round(FEE_FIXED_USD * UNITS_PER_USD.get(sell), feeDecimals).doubleValue();
        JSONObject fee = new JSONObject()
                .put("mode", pair)
                .put("paySymbol", sell)
                .put("ratio", FEE_RATIO)
                .put("fixed", fixed)
                .put("free", false);
        return StandInServer.Reply.json(new JSONObject()
                .put("rate", rate)
                .put("fee", fee)
                .put("defaultFeeValue", fixed)
                .putOpt("share", share)
                .toString());
    }

    /** Every currency's price against the base currency, as {"meta":{"base-cur"},"resources":[...]}. */
    static StandInServer.Reply rates(StandInServer.Call call) throws Exception {
        JSONArray resources = new JSONArray();
        String ts = String.valueOf(System.currentTimeMillis());
        for (Map.Entry<String, Double> entry : UNITS_PER_USD.entrySet()) {
            resources.put(new JSONObject()
                    .put("name", BASE + "/" + entry.getKey())
                    .put("symbol", entry.getKey())
                    .put("price", BigDecimal.valueOf(entry.getValue()).toPlainString())
                    .put("ts", ts));
        }
        return StandInServer.Reply.json(new JSONObject()
                .put("meta", new JSONObject().put("base-cur", BASE))
                .put("resources", resources)
                .toString());
    }

    private static BigDecimal round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
    }
}
