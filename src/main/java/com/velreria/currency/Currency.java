/*
 * Holds one currency's code, country code, kind and optional fixed name; the package-private
 * constructor means entries are built within this package, as CurrencyManager does. The name comes
 * from the stored string when one was given, else from the platform's ISO data in the requested
 * language, else from the code itself. The icon is found by building a resource name from the
 * code, with a default drawable as fallback. The kind constants decide which of the three
 * is-checks returns true.
 */
package com.velreria.currency;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * One entry of the currency table: its code, the country or region it belongs to, its kind (fiat,
 * crypto or precious metal), its localized name and its icon.
 */
public class Currency {

    /**
     * The values of type; CurrencyManager passes one of them for every entry it builds.
     */
    static final int TYPE_FIAT = 0;
    static final int TYPE_CRYPTO = 1;
    static final int TYPE_PRECIOUS_METAL = 2;

    private final String code;
    private final String countryCode;
    private final int type;
    /**
     * Name used where the platform has none of its own (crypto currencies).
     */
    private final String name;

    Currency(String code, String countryCode, int type, String name) {
        this.code = code;
        this.countryCode = countryCode;
        this.type = type;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The symbol that the app shows beside an amount and sends as sellCur/buyCur: the code itself.
     */
    public String getSymbol() {
        return code;
    }

    /**
     * The ISO 3166 code of the country or region, e.g. "CN" for CNY and "EU" for EUR; "" for crypto
     * currencies and metals.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The name in the given language tag (e.g. "zh-CN", "en"), falling back to the code.
     */
    public String getName(String language) {
        if (name != null) {
            return name;
        }
        try {
            // A null language falls back to "en"; getInstance throws IllegalArgumentException for
            // a code the platform doesn't know, and that case ends on the code below.
            return java.util.Currency.getInstance(code).getDisplayName(Locale.forLanguageTag(language == null ? "en" : language));
        } catch (IllegalArgumentException e) {
            return code;
        }
    }

    /**
     * The drawable named currency_<code in lower case>, or currency_default when the app has no
     * icon for this code.
     */
    public Drawable getIcon(Context context) {
        String packageName = context.getPackageName();
        // Locale.US keeps the lower-casing the same on every device language, e.g. "USD" always
        // gives currency_usd; getIdentifier returns 0 when no drawable has that name.
        int id = context.getResources().getIdentifier("currency_" + code.toLowerCase(Locale.US), "drawable", packageName);
        if (id == 0) {
            id = context.getResources().getIdentifier("currency_default", "drawable", packageName);
        }
        // Null only when currency_default is missing from the resources as well.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public boolean isFiat() {
        return type == TYPE_FIAT;
    }

    public boolean isCrypto() {
        return type == TYPE_CRYPTO;
    }

    public boolean isPreciousMetal() {
        return type == TYPE_PRECIOUS_METAL;
    }
}
