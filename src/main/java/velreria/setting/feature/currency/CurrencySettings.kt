/*
 * Stores currency-related user settings in SharedPrefs through get/set pairs under fixed string
 * keys, builds the option lists that settings pickers show, and rebuilds the user's list of common
 * currencies. When nothing is stored, getters return a default, and some defaults come from
 * elsewhere: the fiat and crypto decimals fall back to the shared real-time decimal, the metal
 * unit depends on the current language, and the home page depends on app config. Every option
 * builder returns maps with "name" and "code" keys, taken in pairs from a flat array.
 * getCommonUsualCurrencies parses a stored JSON array, or else reads DefaultCurrencyList through
 * loadCommonCurrencies, and resolves each symbol through CurrencyManager.
 */
package velreria.setting.feature.currency

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.velreria.base.feature.analytics.EventTracker
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.SharedPrefs
import com.velreria.currency.Currency
import com.velreria.currency.CurrencyManager
import velreria.base.feature.util.AppConfigUtil
import velreria.base.feature.util.CurrencyAliases
import velreria.base.feature.util.JsonUtil
import velreria.setting.feature.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

object CurrencySettings {
    /**
     * Exposes the object itself as static fields named instance and Companion, so Java callers can
     * reach its members through either name.
     */
    @JvmField val instance = this
    @JvmField val Companion = this

    /**
     * A subclass captures the full List<String> type, which erasure would otherwise lose, so Gson
     * can build a list of strings rather than raw objects.
     */
    private class StringListTypeToken : TypeToken<List<String>>()

    /**
     * A timestamp stored 30 minutes ago gives "HH:mm" with the today prefix, and one stored 3
     * hours ago gives "MM-dd HH:mm" with no prefix. A future timestamp gives a negative interval,
     * which also counts as under an hour. Formatting uses the device's default locale and time
     * zone.
     */
    fun getLastUpdateTimeText(context: Context): String {
        val updateDate = Date()
        val archivedTime = SharedPrefs.getLong(context, "UPDATE_RATE_TIME")
        /**
         * A stored time of zero or below is ignored and the current time is kept, so the interval
         * is 0 and the text shows today plus the current time.
         */
        if (archivedTime > 0L) {
            updateDate.time = archivedTime
        }
        val intervalMills = Date().time - updateDate.time//以毫秒为单位的时间差
        val pattern = if (intervalMills < TimeUnit.HOURS.toMillis(1L)) "HH:mm" else "MM-dd HH:mm"//当前日期与存入时间差小于一小时，显示时分，大于一小时，显示月日时分
        var format = SimpleDateFormat(pattern).format(updateDate)

        /**
         * The prefix follows the same one-hour test as the pattern, so an update two hours earlier
         * on the same day is shown with its month and day and no today label.
         */
        if (intervalMills < TimeUnit.HOURS.toMillis(1L)) {
            format = context.resources.getString(R.string.pius_time_today) + " " + format
        }
        return format
    }

    /**
     * Returns the sentinel "###" in four cases: nothing is stored, "###" itself is stored, no
     * currency matches the stored location, or the matching currency has an empty country code.
     * Otherwise it returns the currency's own country code, not the stored value.
     */
    fun getLastLocationCountryCode(context: Context): String {
        // orEmpty turns a null result from getString into "", which the next check treats like the
        // sentinel.
        val code = SharedPrefs.getString(context, "SHARE_LAST_LOCATION_KEY", "###").orEmpty()
        if (TextUtils.isEmpty(code) || TextUtils.equals("###", code)) {
            return "###"
        }

        val currency = CurrencyManager.getInstance().findCurrencyByLocation(code)
        return if (null == currency || TextUtils.isEmpty(currency.getCountryCode())) "###" else currency.getCountryCode()
    }

    /**
     * The names array alternates a display entry with its code, and each display entry joins a
     * label and a sample amount with ";". For i = 1 the loop reads names[2] as the name and
     * names[3] = "4" as the code. Integer division of the size means a trailing unpaired entry
     * would be dropped.
     */
    fun getFiatDecimalOptions(context: Context): List<HashMap<String, String>> {
        val names = arrayOf(
                "2 " + context.resources.getString(R.string.plus_bits) + ";1,234.00",
                "2",
                "4 " + context.resources.getString(R.string.plus_bits) + ";1,234.0000",
                "4",
                "6 " + context.resources.getString(R.string.plus_bits) + ";1,234.000000",
                "6")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    /**
     * Adds a "0" option, labelled with plus_none and sample "1,234", ahead of the 2 to 8 decimal
     * choices.
     */
    fun getDecimalOptionsWithNone(context: Context): List<HashMap<String, String>> {
        val names = arrayOf(context.resources.getString(R.string.plus_none) + ";1,234", "0",
                "2 " + context.resources.getString(R.string.plus_bits) + ";1,234.00",
                "2",
                "4 " + context.resources.getString(R.string.plus_bits) + ";1,234.0000",
                "4",
                "6 " + context.resources.getString(R.string.plus_bits) + ";1,234.000000",
                "6",
                "8 " + context.resources.getString(R.string.plus_bits) + ";1,234.00000000",
                "8")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    /**
     * Offers 2 to 12 decimals in steps of two, for five pairs beyond the fiat list's upper limit
     * of 6.
     */
    fun getCryptoDecimalOptions(context: Context): List<HashMap<String, String>> {
        val names = arrayOf(
                "2 " + context.resources.getString(R.string.plus_bits) + ";1,234.00",
                "2",
                "4 " + context.resources.getString(R.string.plus_bits) + ";1,234.0000",
                "4",
                "6 " + context.resources.getString(R.string.plus_bits) + ";1,234.000000",
                "6",
                "8 " + context.resources.getString(R.string.plus_bits) + ";1,234.00000000",
                "8",
                "10 " + context.resources.getString(R.string.plus_bits) + ";1,234.0000000000",
                "10",
                "12 " + context.resources.getString(R.string.plus_bits) + ";1,234.000000000000",
                "12")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    /**
     * Gives the same three pairs as getBasicMultiplierOptions.
     */
    fun getMultiplierOptions(): List<HashMap<String, String>> {
        val names = arrayOf("1", "1", "10", "10", "100", "100")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    /**
     * For 1,000 and 10,000 the display names carry thousands separators while the codes stay plain
     * digits, so codes can be parsed as numbers.
     */
    fun getFullMultiplierOptions(): List<HashMap<String, String>> {
        val names = arrayOf("1", "1", "10", "10", "100", "100", "1,000", "1000", "10,000", "10000")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    fun getBasicMultiplierOptions(): List<HashMap<String, String>> {
        val names = arrayOf("1", "1", "10", "10", "100", "100")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    /**
     * The codes here are the values setPreciousMetalUnit stores and getPreciousMetalUnitName and
     * getPreciousMetalUnitCode match. The gram option's code is "plus_m_preciousmetals_unit", not
     * "plus_g".
     */
    fun getPreciousMetalUnitOptions(context: Context): List<HashMap<String, String>> {
        val names = arrayOf(
                context.resources.getString(R.string.plus_g), "plus_m_preciousmetals_unit",
                context.resources.getString(R.string.plus_ounce_troy), "plus_ounce_troy",
                context.resources.getString(R.string.plus_taels_troy), "plus_taels_troy",
                context.resources.getString(R.string.plus_tael_hk), "plus_tael_hk",
                context.resources.getString(R.string.plus_tael_jp), "plus_tael_jp",
                context.resources.getString(R.string.plus_tael_tw), "plus_tael_tw",
                context.resources.getString(R.string.plus_tola), "plus_tola")

        val strings = ArrayList<HashMap<String, String>>()

        var i = 0

        while (i < names.size / 2) {
            val info = HashMap<String, String>()
            info["name"] = names[2 * i]
            info["code"] = names[2 * i + 1]
            strings.add(info)
            i += 1
        }

        return strings
    }

    fun getPreciousMetalUnit(context: Context): String {
        val language = LanguageUtil.getCurrentLanguage(context)

        // Language tags are compared exactly: "zh-CN", "ja" and "ko" default to grams, "zh-HK" to
        // taels troy, and any other value, such as "zh-TW", to troy ounces. A stored choice always
        // wins over this default.
        val plusMPreciousmetalsUnit = if (TextUtils.equals("zh-CN", language) || TextUtils.equals("ja", language) || TextUtils.equals("ko", language)) {
            "plus_m_preciousmetals_unit"
        } else if (TextUtils.equals("zh-HK", language)) {
            "plus_taels_troy"
        } else {
            "plus_ounce_troy"
        }

        return SharedPrefs.getString(context, "KEY_PRECIOUS_METAL_VALUE", plusMPreciousmetalsUnit)
    }

    /**
     * The array order is what getPreciousMetalUnitName indexes by, so reordering these entries
     * changes which label each code maps to.
     */
    fun getPreciousMetalUnitNames(context: Context): Array<String> {
        return arrayOf(context.resources.getString(R.string.plus_g),
                context.resources.getString(R.string.plus_ounce_troy),
                context.resources.getString(R.string.plus_taels_troy),
                context.resources.getString(R.string.plus_tael_hk),
                context.resources.getString(R.string.plus_tael_jp),
                context.resources.getString(R.string.plus_tael_tw),
                context.resources.getString(R.string.plus_tola)
        )
    }

    /**
     * A code outside the seven known keys falls back to the gram label at index 0. Each branch
     * rebuilds the whole name array to read a single entry.
     */
    fun getPreciousMetalUnitName(value: String, context: Context): String {
        when (value) {
            "plus_m_preciousmetals_unit" -> return getPreciousMetalUnitNames(context)[0]
            "plus_ounce_troy" -> return getPreciousMetalUnitNames(context)[1]
            "plus_taels_troy" -> return getPreciousMetalUnitNames(context)[2]
            "plus_tael_hk" -> return getPreciousMetalUnitNames(context)[3]
            "plus_tael_jp" -> return getPreciousMetalUnitNames(context)[4]
            "plus_tael_tw" -> return getPreciousMetalUnitNames(context)[5]
            "plus_tola" -> return getPreciousMetalUnitNames(context)[6]
            else -> return getPreciousMetalUnitNames(context)[0]
        }
    }

    /**
     * The numbers 1 to 7 follow the order of getPreciousMetalUnitOptions. "-1" is returned only
     * when the stored string is none of the seven keys, because the language default is always one
     * of them.
     */
    fun getPreciousMetalUnitCode(context: Context): String {
        when (getPreciousMetalUnit(context)) {
            "plus_m_preciousmetals_unit" -> return "1"
            "plus_ounce_troy" -> return "2"
            "plus_taels_troy" -> return "3"
            "plus_tael_hk" -> return "4"
            "plus_tael_jp" -> return "5"
            "plus_tael_tw" -> return "6"
            "plus_tola" -> return "7"
            else -> return "-1"
        }

    }

    fun getRealTimeDefaultFiatValue(context: Context): Int {
        return SharedPrefs.getInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DEFAULT_FIAT_VALUE", 100)
    }

    /**
     * Besides its own use, this value of 4 decimals is the fallback for both the fiat and crypto
     * decimal getters below.
     */
    fun getRealTimeCurrencyDecimal(context: Context): Int {
        return SharedPrefs.getInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DECIMAL_VALUE", 4)
    }

    //实时汇率-->法币
    fun getRealTimeFiatDecimal(context: Context): Int {
        // Until a fiat decimal has been saved, changes made through setRealTimeCurrencyDecimal
        // also change what this returns.
        return SharedPrefs.getInt(context, "KEY_REAL_TIME_RATE_CHOOSE_FIAT_DECIMAL_VALUE", getRealTimeCurrencyDecimal(context))
    }

    fun setRealTimeFiatDecimal(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_REAL_TIME_RATE_CHOOSE_FIAT_DECIMAL_VALUE", value)
    }

    //实时汇率-->加密货币
    fun getRealTimeCryptoDecimal(context: Context): Int {
        // Follows the same fallback as the fiat decimal: the shared real-time decimal applies
        // until a crypto decimal has been saved here.
        return SharedPrefs.getInt(context, "KEY_REAL_TIME_RATE_CHOOSE_CRYPTO_DECIMAL_VALUE", getRealTimeCurrencyDecimal(context))
    }

    fun setRealTimeCryptoDecimal(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_REAL_TIME_RATE_CHOOSE_CRYPTO_DECIMAL_VALUE", value)
    }

    fun getDefaultValue(context: Context): String {
        // Stored as a string, unlike the integer defaults around it, so callers parse "100"
        // themselves.
        return SharedPrefs.getString(context, "KEY_DEFAULT_VALUE", "100")
    }

    fun setDefaultValue(context: Context, value: String) {
        SharedPrefs.putString(context, "KEY_DEFAULT_VALUE", value)
    }

    fun getDefaultFiatValue(context: Context): Int {
        // Defaults to 4 decimals for fiat, while getDefaultCryptoValue defaults to 8.
        return SharedPrefs.getInt(context, "KEY_NEW_DEFAULT_FIAT_VALUE", 4)
    }

    fun setDefaultFiatValue(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_NEW_DEFAULT_FIAT_VALUE", value)
    }

    fun getDefaultCryptoValue(context: Context): Int {
        return SharedPrefs.getInt(context, "KEY_DEFAULT_CRYPTO_VALUE", 8)
    }

    fun setDefaultCryptoValue(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_DEFAULT_CRYPTO_VALUE", value)
    }

    fun getHomePageValue(context: Context): String {
        // The default home page is the transfer page when AppConfigUtil enables it and the
        // calculator otherwise. A value saved with setHomePageValue overrides either default.
        if (AppConfigUtil.isXtransferEnabled(context)) {
            return SharedPrefs.getString(context, "KEY_SETTING_HOME_PAGE_VALUE", "KEY_SETTING_HOME_PAGE_XTRANSFER")
        } else {
            return SharedPrefs.getString(context, "KEY_SETTING_HOME_PAGE_VALUE", "KEY_SETTING_HOME_PAGE_CALCULATOR")
        }
    }

    fun setHomePageValue(context: Context, value: String) {
        SharedPrefs.putString(context, "KEY_SETTING_HOME_PAGE_VALUE", value)
    }

    fun getHomePageIndex(context: Context): Int {
        // Reads with an empty default, so with nothing stored this returns sourceIds[0]
        // rather than the index of the default shown by getHomePageValue.
        val value = SharedPrefs.getString(context, "KEY_SETTING_HOME_PAGE_VALUE", "")

        // Each key maps to a fixed position in EventTracker.sourceIds; that array needs at
        // least six entries.
        when (value) {
            "KEY_SETTING_HOME_PAGE_CALCULATOR" -> return EventTracker.sourceIds[2]
            "KEY_SETTING_HOME_PAGE_MAIN" -> return EventTracker.sourceIds[1]
            "KEY_SETTING_HOME_PAGE_REALTIMEATE" -> return EventTracker.sourceIds[3]
            "KEY_SETTING_HOME_PAGE_XTRANSFER" -> return EventTracker.sourceIds[4]
            "KEY_SETTING_HOME_PAGE_ETRANSFER" -> return EventTracker.sourceIds[5]
            else -> return EventTracker.sourceIds[0]
        }
    }

    fun isRedUpGreenDown(context: Context): Boolean {
        return SharedPrefs.getBooleanDefaultTrue(context, "SHARE_RED_UP_GREEN_DOWN_SIGN")
    }

    fun setRedUpGreenDownSign(context: Context, value: Boolean) {
        SharedPrefs.putBoolean(context, "SHARE_RED_UP_GREEN_DOWN_SIGN", value)
    }

    fun isXtransferCardClicked(context: Context): Boolean {
        // Unlike the flags read through getBooleanDefaultTrue, this one passes false as its
        // default.
        return SharedPrefs.getBoolean(context, "KEY_CLICK_CARD_XTRANSFER_NEW", false)
    }

    fun setXtransferCardClicked(context: Context, value: Boolean) {
        SharedPrefs.putBoolean(context, "KEY_CLICK_CARD_XTRANSFER_NEW", value)
    }

    fun isCurrencySymbolEnabled(context: Context): Boolean {
        return SharedPrefs.getBooleanDefaultTrue(context, "SHARE_CURRENCYSYMBOL_ENABLE_KEY")
    }

    fun setCurrencySymbolEnabled(context: Context, value: Boolean) {
        SharedPrefs.putBoolean(context, "SHARE_CURRENCYSYMBOL_ENABLE_KEY", value)
    }

    fun isLocationEnabled(context: Context): Boolean {
        return SharedPrefs.getBooleanDefaultTrue(context, "SHARE_LOCATION_ENABLE_KEY")
    }

    fun setLocationEnabled(context: Context, value: Boolean) {
        SharedPrefs.putBoolean(context, "SHARE_LOCATION_ENABLE_KEY", value)
    }

    fun setLastLocationCode(context: Context, value: String) {
        // Writes the key that getLastLocationCountryCode reads, so storing "###" or "" here makes
        // that getter return the sentinel.
        SharedPrefs.putString(context, "SHARE_LAST_LOCATION_KEY", value)
    }

    fun setRealTimeDefaultFiatValue(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DEFAULT_FIAT_VALUE", value)
    }

    fun getRealTimeDefaultCryptoValue(context: Context): Int {
        // Defaults to 1, while the fiat counterpart defaults to 100.
        return SharedPrefs.getInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DEFAULT_CRYPTO_VALUE", 1)
    }

    fun setRealTimeDefaultCryptoValue(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DEFAULT_CRYPTO_VALUE", value)
    }

    fun setRealTimeCurrencyDecimal(context: Context, value: Int) {
        SharedPrefs.putInt(context, "KEY_REAL_TIME_RATE_CURRENCY_DECIMAL_VALUE", value)
    }

    fun getLanguage(context: Context): String {
        // If no language has been saved, the current language from LanguageUtil is returned each
        // time, without being stored.
        return SharedPrefs.getString(context, "SHARE_LANGUAGE_KEY", LanguageUtil.getCurrentLanguage(context))
    }

    /**
     * 用于记录设置贵金属单位(plus_m_preciousmetals_unit, plus_ounce_troy, plus_taels_troy, plus_tael_hk, plus_tael_jp, plus_tael_tw, plus_tola)
     */
    fun setPreciousMetalUnit(context: Context, value: String) {
        // Shares its key with getPreciousMetalUnit, and any string is accepted, so a value outside
        // the documented seven leads to code "-1" and the gram label.
        SharedPrefs.putString(context, "KEY_PRECIOUS_METAL_VALUE", value)
    }

    /**
     * An empty string yields a new empty list without calling Gson. Otherwise aliases are removed
     * from the parsed list in place, so the result can be shorter than the JSON array.
     */
    fun parseJsonStringList(jsonStr: String): List<String> {
        if (TextUtils.isEmpty(jsonStr)) {
            return ArrayList()
        }
        val list = Gson().fromJson<MutableList<String>>(jsonStr, StringListTypeToken().type)
        CurrencyAliases.removeAliases(list)
        return list
    }

    /**
     * Builds the list only if every default ID resolves. One empty symbol or unknown currency
     * makes the whole result null instead of skipping that entry.
     */
    private fun loadCommonCurrencies(context: Context): MutableList<Currency>? {
        val currencyList = mutableListOf<Currency>()
        val currencyIds = DefaultCurrencyList.getCurrencies(context)
        for (i in currencyIds.indices) {
            //取下划线前的部分作为币种代码
            val splitId = currencyIds[i].split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val symbol: String = splitId[0]
            if (TextUtils.isEmpty(symbol)) return null
            val currency = CurrencyManager.getInstance().getCurrency(symbol) ?: return null
            currencyList.add(currency)
        }
        return currencyList
    }

    /**
     * Returns null for a stored value that is not a JSON array, for any entry with no symbol, for
     * any unknown currency, and for any exception, including malformed JSON. An empty stored value
     * falls back to DefaultCurrencyList. Alias entries are skipped without failing the list.
     */
    fun getCommonUsualCurrencies(context: Context): List<Currency>? {
        val storedList = SharedPrefs.getStringOrEmpty(context, "DENOMINATED_SEARCH_COMMONUSUALLIST")
        try {
            if (!TextUtils.isEmpty(storedList)) {
                val element = GsonBuilder().create().fromJson(storedList, JsonElement::class.java)
                if (!element.isJsonArray) return null

                val array = element.asJsonArray
                val size = array.size()

                val currencyList = ArrayList<Currency>(size)
                for (i in 0 until size) {
                    val obj: String
                    val objElement = array[i]
                    if (objElement.isJsonObject) {
                        // Object entries keep the symbol nested under
                        // "jsonObject.nameValuePairs.symbol". A missing path becomes "" and so
                        // makes the whole result null.
                        obj = JsonUtil.getStringByPath(objElement.asJsonObject, "jsonObject.nameValuePairs.symbol").orEmpty()
                    } else if (objElement.isJsonPrimitive) {
                        obj = objElement.asString
                    } else {
                        obj = ""
                    }

                    if (TextUtils.isEmpty(obj)) return null
                    // Aliases are left out here, as parseJsonStringList removes them, so the
                    // returned list can be shorter than the stored array.
                    if (!CurrencyAliases.isAlias(obj)) {
                        val currency = CurrencyManager.getInstance().getCurrency(obj) ?: return null
                        currencyList.add(currency)
                    }
                }
                return currencyList

            } else {
                return loadCommonCurrencies(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception has been caught and printed. Every other path returns
        // from inside the try.
        return null
    }

    /**
     * Writes empty strings to two keys. Neither of them is DENOMINATED_SEARCH_COMMONUSUALLIST, the
     * key getCommonUsualCurrencies reads.
     */
    fun clearCommonCurrencies(context: Context) {
        SharedPrefs.putString(context, "COMMON_CURRENCY_LIST", "")
        SharedPrefs.putString(context, "COMMONUSUALLIST_DATA", "")
    }
}
