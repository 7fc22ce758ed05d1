/*
 * Builds the default list of six target-currency keys from the app's current language tag. Each
 * branch fills a new list and returns at its first match. Tags that match no branch fall through
 * to the same list as "zh-CN". Every list ends with "BTC_crypto_currency".
 */
package velreria.setting.feature.currency

import android.content.Context
import android.text.TextUtils

import com.velreria.base.feature.analytics.LanguageUtil

import java.util.ArrayList

object DefaultCurrencyList {
    /**
     * A new ArrayList is built on every call, so a caller that changes the result does not affect
     * later calls.
     */
    fun getCurrencies(context: Context):List<String>{
        val list=ArrayList<String>()
        // TextUtils.equals is an exact, case-sensitive match, so "zh-cn" or "en-US" skip their
        // branches and fall through to the later checks.
        val lan = LanguageUtil.getCurrentLanguage(context)

        //默认默认目标币种
        if (TextUtils.equals(lan, "zh-CN")) {
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("HKD_currency")
            list.add("EUR_currency")
            list.add("JPY_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        if (TextUtils.equals(lan, "zh-HK")) {
            list.add("HKD_currency")
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("GBP_currency")
            list.add("EUR_currency")
            list.add("BTC_crypto_currency")
            return list
        }

        if (TextUtils.equals(lan, "zh-MO")) {
            list.add("MOP_currency")
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("GBP_currency")
            list.add("JPY_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        if (TextUtils.equals(lan, "zh-TW")) {
            list.add("TWD")
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("JPY_currency")
            list.add("GBP_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        if (TextUtils.equals(lan, "ja")) {
            list.add("JPY_currency")
            list.add("USD_currency")
            list.add("EUR_currency")
            list.add("GBP_currency")
            list.add("CNY_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        if (TextUtils.equals(lan, "ko")) {
            list.add("KRW_currency")
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("JPY_currency")
            list.add("EUR_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        if (TextUtils.equals(lan, "en")) {
            list.add("USD_currency")
            list.add("CNY_currency")
            list.add("SGD_currency")
            list.add("EUR_currency")
            list.add("GBP_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        //欧盟国家.
        if ("nl-BE,fi-rFI,fr-rFR,de-rDE,en-rIE,it-rIT,nl-rNL,pt-rPT,es-rES,sl-rSI,sk-rSK".contains(lan)) {
            // The check above is a substring test on the comma-joined tags, not a lookup in a
            // list. Bare codes such as "fr", "de" or "it" also match, because "fr-rFR" contains
            // "fr". An exact "en" has already returned, so it never reaches this branch.
            list.add("EUR_currency")
            list.add("CNY_currency")
            list.add("USD_currency")
            list.add("GBP_currency")
            list.add("JPY_currency")
            list.add("BTC_crypto_currency")
            return list
        }
        // The fallback gives the same keys, in the same order, as the "zh-CN" branch.
        list.add("CNY_currency")
        list.add("USD_currency")
        list.add("HKD_currency")
        list.add("EUR_currency")
        list.add("JPY_currency")
        list.add("BTC_crypto_currency")
        return list
    }
}
