/*
 * Builds a code-to-Currency table once, on first need, and answers lookups from it. prepare fills
 * it from the currencies of every platform locale that has a country, minus the listed non-money
 * codes, and then adds the metals and the crypto entries with their fixed names. getCurrency and
 * findCurrencyByLocation both call prepare first, so calling it ahead of time only moves the cost.
 * A single instance is created on the first getInstance call; init only stores the application
 * context.
 */
package com.velreria.currency;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's currency table: the ISO 4217 currencies in use in some country, the precious metals and
 * the crypto currencies the app lists, looked up by code or by country.
 */
public class CurrencyManager {

    /**
     * Added after the fiat codes with an empty country code and the metal type, so the country
     * loop in findCurrencyByLocation never matches them.
     */
    private static final String[] METALS = {"XAU", "XAG", "XPT", "XPD"};
    // Crypto currencies have no ISO entry, so their names come from here.
    private static final String[][] CRYPTOS = {
            {"BTC", "Bitcoin"}, {"ETH", "Ethereum"}, {"USDT", "Tether"}, {"XRP", "Ripple"},
            {"LTC", "Litecoin"}, {"BCH", "Bitcoin Cash"}, {"EOS", "EOS"}, {"DOGE", "Dogecoin"}};
    // ISO codes that are funds, test or accounting units rather than money people hold.
    private static final String NOT_MONEY = "XXX XTS XDR XSU XUA XBA XBB XBC XBD BOV CHE CHW CLF COU MXV USN USS UYI UYW";

    /**
     * volatile so that the double-checked creation in getInstance hands a fully built object to
     * other threads.
     */
    private static volatile CurrencyManager instance;
    private static Context context;

    /**
     * A LinkedHashMap keeps insertion order: fiat codes first, then metals, then cryptos. An empty
     * map means the table is not yet built, which prepare uses as its once-only flag.
     */
    private final Map<String, Currency> currencies = new LinkedHashMap<>();

    /**
     * Keeps the application context. The channel and the feature switch that the app passes do not
     * change the table.
     */
    public static void init(Context application, String channel, boolean featureEnabled) {
        // Keeping the application context stops the static field from holding on to an activity.
        context = application.getApplicationContext();
    }

    public static CurrencyManager getInstance() {
        if (instance == null) {
            synchronized (CurrencyManager.class) {
                if (instance == null) {
                    instance = new CurrencyManager();
                }
            }
        }
        return instance;
    }

    public static CurrencyManager get() {
        return getInstance();
    }

    /**
     * Builds the table once; later calls do nothing. Lookups build it themselves when this was not
     * called first.
     */
    public synchronized void prepare() {
        if (!currencies.isEmpty()) {
            return;
        }
        // A TreeSet drops the many locales that share a currency and sorts the codes, so fiat
        // entries enter the table in alphabetical order, e.g. AED before AFN.
        Set<String> inUse = new TreeSet<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                // Locales with no country, such as plain "en", are skipped because getInstance
                // would throw for them.
                if (!TextUtils.isEmpty(locale.getCountry())) {
                    inUse.add(java.util.Currency.getInstance(locale).getCurrencyCode());
                }
            } catch (RuntimeException e) {
                // a region with no currency of its own
            }
        }
        for (String code : inUse) {
            if (NOT_MONEY.contains(code)) {
                continue;
            }
            // ISO 4217 codes begin with the ISO 3166 code of their country (EUR with "EU"); X codes
            // belong to no country.
            String country = code.startsWith("X") ? "" : code.substring(0, 2);
            // put overwrites an existing key, so a metal or crypto code added later replaces a
            // fiat entry with the same code.
            currencies.put(code, new Currency(code, country, Currency.TYPE_FIAT, null));
        }
        for (String metal : METALS) {
            currencies.put(metal, new Currency(metal, "", Currency.TYPE_PRECIOUS_METAL, null));
        }
        for (String[] crypto : CRYPTOS) {
            // crypto[1] becomes the fixed name, so getName skips the platform lookup for these
            // entries.
            currencies.put(crypto[0], new Currency(crypto[0], "", Currency.TYPE_CRYPTO, crypto[1]));
        }
    }

    /**
     * The currency with this code (any case), or null for an unknown or empty code.
     */
    public Currency getCurrency(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        prepare();
        // Keys are stored in upper case, so "usd" and "USD" both find USD.
        return currencies.get(code.toUpperCase(Locale.US));
    }

    /**
     * Takes a currency code or a country code: "CNY", "CN" and "EU" each find their currency.
     */
    public Currency findCurrency(String codeOrCountry) {
        Currency currency = getCurrency(codeOrCountry);
        // A currency code wins over a country code when a string is both.
        return currency != null ? currency : findCurrencyByLocation(codeOrCountry);
    }

    /**
     * The currency used in a country or region, e.g. "DE" gives EUR (whose country code is "EU").
     */
    public Currency findCurrencyByLocation(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        prepare();
        String country = countryCode.toUpperCase(Locale.US);
        // The loop follows table order, so when several fiat entries share a country code the
        // alphabetically first one is returned.
        for (Currency currency : currencies.values()) {
            if (currency.isFiat() && country.equals(currency.getCountryCode())) {
                return currency;
            }
        }
        try {
            // This handles countries whose currency code doesn't start with their own code, e.g.
            // "DE" with EUR. The platform's answer is returned only if the table holds it, so a
            // filtered-out code yields null, as does a region with no currency; an unknown country
            // throws and also gives null.
            java.util.Currency iso = java.util.Currency.getInstance(new Locale("", country));
            return iso == null ? null : getCurrency(iso.getCurrencyCode());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
