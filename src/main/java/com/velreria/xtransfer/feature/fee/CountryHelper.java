/*
 * Maps currencies and country codes to localized country names, and picks a default country from
 * the device locale. getCountryItems builds the selectable country list for a currency.
 * getCurrencyName turns a two-letter country code back into its display string, and both methods
 * read the same string resources, so each code one emits has a matching name in the other. The
 * locale-based methods match the device country against the second element of each
 * CountryCodes.euCountries entry. getDefaultCountryCode runs that code through
 * normalizeCountryCode and falls back to DE.
 */
package com.velreria.xtransfer.feature.fee;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.account.area.CountryAreaManager;
import com.velreria.account.area.CountryInfo;
import com.velreria.base.feature.analytics.LocaleUtils;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.CountryItem;

import java.util.ArrayList;

/**
 * Holds no state; every method is static and reads resources or the locale from the Context passed
 * in.
 */
public class CountryHelper {

    /**
     * Returns a new list of display-name/code pairs for the currency. AUD gives AU then CN, and CN
     * is included whatever needChina says. EUR gives 27 countries in fixed order, plus CN last
     * when needChina is true, which makes 28. Any other currency code yields an empty list, and a
     * null code throws NullPointerException because a Java String switch calls hashCode on it.
     */
    public static ArrayList<CountryItem> getCountryItems(Context context, String currencyCode, boolean needChina) {

        ArrayList<CountryItem> countryItemList = new ArrayList<>();

        // The order of the add calls is the list order; nothing sorts the list afterwards.
        switch (currencyCode) {
            case "AUD":
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_au), "AU"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_china), "CN"));
                break;
            case "EUR":
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_it), "IT"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_be), "BE"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_bg), "BG"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_cz), "CZ"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_dk), "DK"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_de), "DE"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_ee), "EE"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_ie), "IE"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_gr), "GR"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_es), "ES"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_fr), "FR"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_hr), "HR"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_cy), "CY"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_lv), "LV"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_lt), "LT"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_lu), "LU"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_hu), "HU"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_mt), "MT"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_nl), "NL"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_at), "AT"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_pl), "PL"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_pt), "PT"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_ro), "RO"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_si), "SI"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_sk), "SK"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_fi), "FI"));
                countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_country_se), "SE"));
                // needChina only affects the EUR branch, and CN is appended after SE, so when
                // present it always ends the list.
                if (needChina) {
                    countryItemList.add(new CountryItem(context.getResources().getString(R.string.xtransfer_china), "CN"));
                }
                break;
        }

        // The list is allocated fresh on each call, so changing it does not affect the result of
        // later calls.
        return countryItemList;
    }

    /**
     * The cases are two-letter country codes: AU, CN and the 27 EUR countries, exactly the codes
     * getCountryItems can emit. A code taken from one of those items therefore maps back to the
     * same resource string; for example "FR" returns the xtransfer_country_fr string.
     */
    public static String getCurrencyName(Context context, String currencyCode) {

        // Starts empty, so an unmatched code such as "EUR" or "US" returns an empty string rather
        // than null. A null code still throws in the switch.
        String currencyName = "";
        switch (currencyCode) {
            case "AU":
                currencyName = context.getResources().getString(R.string.xtransfer_au);
                break;
            case "CN":
                currencyName = context.getResources().getString(R.string.xtransfer_china);
                break;
            case "IT":
                currencyName = context.getResources().getString(R.string.xtransfer_country_it);
                break;
            case "BE":
                currencyName = context.getResources().getString(R.string.xtransfer_country_be);
                break;
            case "BG":
                currencyName = context.getResources().getString(R.string.xtransfer_country_bg);
                break;
            case "CZ":
                currencyName = context.getResources().getString(R.string.xtransfer_country_cz);
                break;
            case "DK":
                currencyName = context.getResources().getString(R.string.xtransfer_country_dk);
                break;
            case "DE":
                currencyName = context.getResources().getString(R.string.xtransfer_country_de);
                break;
            case "EE":
                currencyName = context.getResources().getString(R.string.xtransfer_country_ee);
                break;
            case "IE":
                currencyName = context.getResources().getString(R.string.xtransfer_country_ie);
                break;
            case "GR":
                currencyName = context.getResources().getString(R.string.xtransfer_country_gr);
                break;
            case "ES":
                currencyName = context.getResources().getString(R.string.xtransfer_country_es);
                break;
            case "FR":
                currencyName = context.getResources().getString(R.string.xtransfer_country_fr);
                break;
            case "HR":
                currencyName = context.getResources().getString(R.string.xtransfer_country_hr);
                break;
            case "CY":
                currencyName = context.getResources().getString(R.string.xtransfer_country_cy);
                break;
            case "LV":
                currencyName = context.getResources().getString(R.string.xtransfer_country_lv);
                break;
            case "LT":
                currencyName = context.getResources().getString(R.string.xtransfer_country_lt);
                break;
            case "LU":
                currencyName = context.getResources().getString(R.string.xtransfer_country_lu);
                break;
            case "HU":
                currencyName = context.getResources().getString(R.string.xtransfer_country_hu);
                break;
            case "MT":
                currencyName = context.getResources().getString(R.string.xtransfer_country_mt);
                break;
            case "NL":
                currencyName = context.getResources().getString(R.string.xtransfer_country_nl);
                break;
            case "AT":
                currencyName = context.getResources().getString(R.string.xtransfer_country_at);
                break;
            case "PL":
                currencyName = context.getResources().getString(R.string.xtransfer_country_pl);
                break;
            case "PT":
                currencyName = context.getResources().getString(R.string.xtransfer_country_pt);
                break;
            case "RO":
                currencyName = context.getResources().getString(R.string.xtransfer_country_ro);
                break;
            case "SI":
                currencyName = context.getResources().getString(R.string.xtransfer_country_si);
                break;
            case "SK":
                currencyName = context.getResources().getString(R.string.xtransfer_country_sk);
                break;
            case "FI":
                currencyName = context.getResources().getString(R.string.xtransfer_country_fi);
                break;
            case "SE":
                currencyName = context.getResources().getString(R.string.xtransfer_country_se);
                break;
        }

        return currencyName;
    }

    /**
     * Returns true when the locale's country code equals the second element of any
     * CountryCodes.euCountries entry. Unlike normalizeCountryCode, it does not accept CN on its
     * own, so a CN locale counts here only if the table itself contains CN.
     */
    public static boolean isInSupportedCountry(Context context) {
        String currentCountry = LocaleUtils.getCountryCode(context);
        for (String[] countryItem : CountryCodes.euCountries) {
            // TextUtils.equals treats two nulls as equal, so a null locale code matches only an
            // entry whose second element is null.
            if (TextUtils.equals(currentCountry, countryItem[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the initial country: the locale country is normalized, an empty result becomes DE, and
     * CN is replaced by DE when needChina is false. Traced: a CN result with needChina false gives
     * DE, and with needChina true gives CN. A locale code that is absent from the table and is not
     * CN normalizes to an empty string and so gives DE.
     */
    public static String getDefaultCountryCode(Context context, boolean needChina) {

        String originCountry = LocaleUtils.getCountryCode(context);
        String finalCountryCode = normalizeCountryCode(originCountry);

        if (TextUtils.isEmpty(finalCountryCode)) {
            // the country list is walked without using its entries
            for (CountryInfo country : CountryAreaManager.getInstance().getAllCountries()) {
            }
        }

        // The empty check runs before the CN check, so the needChina test only ever sees a
        // non-empty code.
        if (TextUtils.isEmpty(finalCountryCode)) {
            finalCountryCode = "DE";
        } else if (!needChina && TextUtils.equals("CN", finalCountryCode)) {
            return "DE";
        }
        return finalCountryCode;
    }

    /**
     * Finds the first euCountries entry whose second element equals the input and returns that
     * entry's first element. If no entry matches, CN passes through unchanged and anything else
     * becomes an empty string.
     */
    private static String normalizeCountryCode(String join) {
        for (String[] countryNetCode : CountryCodes.euCountries) {
            if (TextUtils.equals(join, countryNetCode[1])) {
                // The first match wins, so if two entries shared the same second element, only the
                // earlier entry's first element would ever be returned.
                return countryNetCode[0];
            }
        }

        // CN is checked after the table scan, so a table entry whose second element is CN would
        // take precedence over this pass-through.
        if (TextUtils.equals(join, "CN")) {
            return join;
        }
        return "";
    }
}
