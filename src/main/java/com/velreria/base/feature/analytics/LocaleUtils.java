package com.velreria.base.feature.analytics;

import android.content.Context;

public class LocaleUtils {
    public static void saveLastLocation(Context context, String location) {
        SharedPrefs.putString(context, SHARE_LAST_LOCATION_KEY, location);
    }
    public static String getLastLocation(Context context) {
        // "###" is the fallback when nothing was saved, so callers can tell that apart from a
        // saved value.
        return SharedPrefs.getString(context, SHARE_LAST_LOCATION_KEY, "###");
    }

    public final static String SHARE_LAST_LOCATION_KEY = "SHARE_LAST_LOCATION_KEY";

    /** The three-letter country of the device locale, e.g. "DEU" for de_DE; "" when it has none. */
    public static String getCountryCode(Context context) {
        try {
            return LanguageUtil.getSystemLocale().getISO3Country();
        } catch (java.util.MissingResourceException e) {
            return "";
        }
    }

    /**
     * The currency code of the device locale, e.g. "JPY" for ja_JP; "" when the locale has no
     * country.
     */
    public static String getLocalCurrency(Context context) {
        try {
            return java.util.Currency.getInstance(LanguageUtil.getSystemLocale()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
