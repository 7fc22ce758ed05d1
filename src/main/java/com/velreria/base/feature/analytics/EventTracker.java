/*
 * Sends named analytics events with fixed parameter keys. Most go only to ZTAnalysisSDK, with a
 * LinkedHashMap that keeps the parameters in insertion order. The optional-currency and
 * personal-setting events go out twice: once to ZTAnalysisSDK, and once to Firebase Analytics as a
 * Bundle through logEvent. The Gson helpers turn list or object values into JSON strings for those
 * payloads.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.velreria.ztanalysis.ZTAnalysisSDK;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventTracker {

    /**
     * The source code number is sent unchanged as the "source" parameter.
     */
    public static void logCalculatorSource(int source) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("source", source);
        ZTAnalysisSDK.event("calculator_source", params);
    }

    public static void logCurrencySymbolsClick() {
        ZTAnalysisSDK.event("Setting_click_CurrencySymbols");
    }

    public static void logDecimalClick() {
        ZTAnalysisSDK.event("Setting_click_decimal");
    }

    public static void logMetalUnit(int unit){
        Map<String,Object> params = new LinkedHashMap<>();
        params.put("unit", unit);
        ZTAnalysisSDK.event("Setting_metal", params);
    }

    public static void logThemeClick() {
        ZTAnalysisSDK.event("Setting_click_theme");
    }

    public static void logWidgetQuoteClick() {
        ZTAnalysisSDK.event("Widget_QuoteChange_click_OpenApp");
    }

    public static void logWidgetSwitchClick() {
        ZTAnalysisSDK.event("Widget_Switch_click_OpenApp");
    }


    public static void logLanguageChange(String replaceOld, String replaceNew) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("replace_old", replaceOld);
        params.put("replace_new", replaceNew);
        ZTAnalysisSDK.event("Setting_Language", params);
    }

    public static void logDefaultValueChange(String replaceOld, String replaceNew) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("replace_old", replaceOld);
        params.put("replace_new", replaceNew);
        ZTAnalysisSDK.event("Setting_DefaultValue", params);
    }

    /**
     * Encodes true as 1 and false as 2 instead of sending the boolean.
     */
    public static void logFluctuationColor(boolean value) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fluctuationColor", value ? 1 : 2);
        ZTAnalysisSDK.event("Setting_FluctuationColor", params);
    }

    public static void logDrawerSkillClick() {
        ZTAnalysisSDK.event("DrawerLayout_click_skill");
    }


    /**
     * 更换实时汇率选择币种的个数
     */
    public static void logOptionalCurrencyQuantity(int sort, int quantity) {
        // The key "Quantity" is capitalized and "sort" is not. Both are sent exactly as written.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("sort", sort);
        params.put("Quantity", quantity);
        ZTAnalysisSDK.event("LiveRates_Optional_currencyQuantity", params);
    }

    /**
     * 实时汇率选择币种
     */
    public static void logOptionalCurrency(Context context, Object countryList, String quotaCurrency) {
        // The map receives countryList as the raw object. The Bundle receives it as JSON through
        // toJsonString, which yields "" unless it is a List.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("optional_currency", countryList);
        params.put("quote_currency", quotaCurrency);
        ZTAnalysisSDK.event("LiveRates_Optional_currency", params);

        Bundle bundle = new Bundle();
        bundle.putString("optional_currency", toJsonString(countryList));
        bundle.putString("quote_currency", quotaCurrency);
        logEvent(context, "LiveRates_Optional_currency", bundle);
    }

    public static void logPersonalSetting(Context context, boolean localCurrency,
                                          String QuotaCurrency,
                                          int fiatDecimal,
                                          int cryptoDecimal,
                                          boolean CurrencySymbols,
                                          String Language,
                                          boolean FluctuationColor,
                                          boolean ClassicSkin,
                                          String LegalDefaultValue,
                                          String metal,
                                          int customHome) {
        // LocalCurrency, CurrencySymbols and fluctuationColor are sent as the strings
        // "true"/"false", while ClassicSkin maps true to 2 and false to 1.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("LocalCurrency", localCurrency ? "true" : "false");
        // Strips thousands separators before parsing, so "1,000" becomes 1000. A null or
        // non-numeric value throws here, before either event is sent.
        params.put("DefaultValue", Integer.valueOf(QuotaCurrency.replace(",", "")));
        params.put("fiat_decimal", fiatDecimal);
        params.put("crypto_decimal", cryptoDecimal);
        params.put("CurrencySymbols", CurrencySymbols ? "true" : "false");
        params.put("Language", Language);
        params.put("fluctuationColor", FluctuationColor ? "true" : "false");
        params.put("ClassicSkin", ClassicSkin ? 2 : 1);
        params.put("LegalDefaultValue", Integer.valueOf(LegalDefaultValue.replace(",", "")));
        params.put("metal",metal);
        params.put("customhome",customHome);
        ZTAnalysisSDK.event("PersonalCenter_Setting", params);

        // The Bundle repeats every key and value of the map, using putString or putInt to match
        // each type, so both back ends receive the same parameters.
        Bundle bundle = new Bundle();
        bundle.putString("LocalCurrency", localCurrency ? "true" : "false");
        bundle.putInt("DefaultValue", Integer.valueOf(QuotaCurrency.replace(",", "")));
        bundle.putInt("fiat_decimal", fiatDecimal);
        bundle.putInt("crypto_decimal", cryptoDecimal);
        bundle.putString("CurrencySymbols", CurrencySymbols ? "true" : "false");
        bundle.putString("Language", Language);
        bundle.putString("fluctuationColor", FluctuationColor ? "true" : "false");
        bundle.putInt("ClassicSkin", ClassicSkin ? 2 : 1);
        bundle.putInt("LegalDefaultValue", Integer.valueOf(LegalDefaultValue.replace(",", "")));
        bundle.putString("metal",metal);
        bundle.putInt("customhome",customHome);

        logEvent(context, "PersonalCenter_Setting", bundle);
    }

    /**
     * Returns "" for null or for anything that is not a List. Example: a List ["USD","JPY"] gives
     * ["USD","JPY"] as a JSON array string.
     */
    public static String toJsonString(Object obj) {
        String jsonCountryList = "";
        if (obj != null && obj instanceof List) {
            Gson gson = new Gson();
            jsonCountryList = gson.toJson(obj);
        }
        return jsonCountryList;
    }

    /**
     * Any object as JSON, e.g. a map {"Burst_currency": "USD"} gives {"Burst_currency":"USD"}.
     */
    public static String stringify(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Re-enables Firebase collection on every call before logging the event. Both calls use the
     * application context.
     */
    public static void logEvent(@NonNull Context context, String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(context.getApplicationContext()).setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent(eventName, params);
    }

    // 定义业务方的资源id
    public final static int[] sourceIds = new int[]{1, 2, 3, 4, 5, 6};
}
