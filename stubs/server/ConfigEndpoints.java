/*
 * Part of the app's server stand-in (see StandInServer): the app config (ConfigApi, v3 and v4).
 * The config is kept in memory: the corridors that can be sent (sell currency to buy currencies,
 * each with its channel and limits), the payment categories per currency, the newest app
 * version and the pop (splash or advert) that it names. Each answer is built from it and from the headers that the app sends.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigEndpoints {

    /** One buy currency of a corridor: the channel that carries it and the channel that pays it out. */
    static class Route {
        final String buyCur;
        final String channel;
        final String outChannel;

        Route(String buyCur, String channel, String outChannel) {
            this.buyCur = buyCur;
            this.channel = channel;
            this.outChannel = outChannel;
        }
    }

    /** The buy currencies of each sell currency, in the order that the app lists them. */
    static final Map<String, List<Route>> CORRIDORS = new LinkedHashMap<>();
    /** The smallest and largest amount of one order, in the sell currency. */
    static final Map<String, int[]> LIMITS = new LinkedHashMap<>();
    /** The payment categories offered for paying in each currency. */
    static final Map<String, List<String>> PAYMENT_CATEGORIES = new LinkedHashMap<>();
    /** The newest app version; v4 offers it to an app that reports an older one. */
    static String latestVersion = "2.0.0";
    /** Versions below this one must upgrade. */
    static String minimumVersion = "1.0.0";
    /** The pop (splash or pop-up advert) that the config names, if any: its id, category, image, link and size. */
    public static JSONObject pop;
    /** Corridors that run a fee-free activity, keyed "AUD/CNY". */
    static final Map<String, Boolean> ACTIVITIES = new LinkedHashMap<>();

    static {
        CORRIDORS.put("AUD", new ArrayList<>(List.of(new Route("CNY", "normal", "normal"))));
        CORRIDORS.put("JPY", new ArrayList<>(List.of(new Route("CNY", "normal", "normal"))));
        CORRIDORS.put("EUR", new ArrayList<>(List.of(new Route("CNY", "easyeuro", "normal"))));
        CORRIDORS.put("CNY", new ArrayList<>(List.of(new Route("HKD", "yacolpay", "normal"), new Route("JPY", "yacolpay", "normal"))));
        LIMITS.put("AUD", new int[]{100, 50000});
        LIMITS.put("JPY", new int[]{10000, 5000000});
        LIMITS.put("EUR", new int[]{100, 30000});
        LIMITS.put("CNY", new int[]{500, 200000});
        PAYMENT_CATEGORIES.put("AUD", new ArrayList<>(List.of("bank")));
        PAYMENT_CATEGORIES.put("JPY", new ArrayList<>(List.of("bank")));
        PAYMENT_CATEGORIES.put("EUR", new ArrayList<>(List.of("bank")));
        PAYMENT_CATEGORIES.put("CNY", new ArrayList<>(List.of("bank")));
        ACTIVITIES.put("AUD/CNY", false);
    }

    static void register(StandInServer server) {
        // v3 takes no query and carries no upgrade; v4 adds the upgrade block that its query asks for.
        server.route("GET", "/api/client/v3/config", call -> StandInServer.Reply.json(config(call, false).toString()));
        server.route("GET", "/api/client/v4/config",
                call -> StandInServer.Reply.json(config(call, call.query.containsKey("upgrade")).toString()));
    }

    static JSONObject config(StandInServer.Call call, boolean withUpgrade) throws Exception {
        JSONObject config = new JSONObject();
        // The located country wins over the one of the phone's locale.
        String country = call.header("locateCountryCode") != null ? call.header("locateCountryCode") : call.header("countryCode");
        if (country != null) {
            config.put("countryCode", country);
        }
        JSONArray xtList = new JSONArray();
        int index = 0;
        for (Map.Entry<String, List<Route>> corridor : CORRIDORS.entrySet()) {
            JSONArray buy = new JSONArray();
            JSONArray channels = new JSONArray();
            JSONArray outChannels = new JSONArray();
            for (Route route : corridor.getValue()) {
                buy.put(route.buyCur);
                channels.put(route.channel);
                outChannels.put(route.outChannel);
            }
            int[] limits = LIMITS.get(corridor.getKey());
            xtList.put(new JSONObject()
                    .put("sellCur", corridor.getKey())
                    .put("buyCurList", buy)
                    .put("index", index++)
                    .put("maxMin", new JSONObject().put("min", limits[0]).put("max", limits[1]))
                    .put("channels", channels)
                    .put("outChannels", outChannels));
        }
        config.put("xtList", xtList);
        JSONArray paymentSettings = new JSONArray();
        for (Map.Entry<String, List<String>> entry : PAYMENT_CATEGORIES.entrySet()) {
            paymentSettings.put(new JSONObject().put("baseCurrency", entry.getKey()).put("categoryList", new JSONArray(entry.getValue())));
        }
        config.put("paymentSettings", paymentSettings);
        boolean activity = false;
        JSONObject activities = new JSONObject();
        for (Map.Entry<String, Boolean> entry : ACTIVITIES.entrySet()) {
            activities.put(entry.getKey(), entry.getValue());
            activity |= entry.getValue();
        }
        config.put("activities", activities);
        config.put("isShowActivity", activity);
        config.put("isTransferFront", false);
        config.put("eduOn", false);
        if (pop != null) {
            config.put("pop", pop);
        }
        String appVersion = call.header("appversion");
        if (withUpgrade && appVersion != null && compareVersions(appVersion, latestVersion) < 0) {
            boolean forced = compareVersions(appVersion, minimumVersion) < 0;
            config.put("upgrade", new JSONObject()
                    .put("id", "upgrade-" + latestVersion)
                    .put("category", "android")
                    .put("version", latestVersion)
                    .put("txtVersion", "V" + latestVersion)
                    .put("enforce", forced ? 1 : 0)
                    .put("way", "0")
                    .put("title", "New version " + latestVersion)
                    .put("text", "Version " + latestVersion + " is available (you have " + appVersion + ").")
                    .put("btnOKText", "Upgrade"));
        }
        return config;
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
