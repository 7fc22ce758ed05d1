/*
 * Builds the query strings handed to H5 pages. Every builder reads a fresh analytics uuid, the app
 * key and app channel from the AppManager config, the current language and the system locale
 * country, then joins them as key=value pairs separated by &, with no leading ? and no host. The
 * builders differ only in which user and currency fields they put before the language field.
 * appendParam extends any of these strings afterwards, and resolveSellCur supplies a sell currency
 * when the caller has none.
 */
package velreria.base.feature.h5

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.LocaleUtils
import com.velreria.currency.CurrencyManager
import com.velreria.ztanalysis.ZTAnalysisSDK
import velreria.base.feature.AppManager

object H5UrlBuilder {

    /**
     * 根据币种信息生成通用链接
     */
    fun buildFullUrl(
        context: Context,
        userId: String,
        sellCur: String,
        buyCur: String,
        channel: String,
        outChannel: String
    ): String {
        val uuid = ZTAnalysisSDK.uuid()
        val appKey = AppManager.getInstance().getConfig().appKey
        val language = LanguageUtil.getCurrentLanguage(context)
        val appChannel = AppManager.getInstance().getConfig().appChannel
        val countryCode = LanguageUtil.getSystemLocale().country
        // Values go in exactly as passed and in this fixed order; sellCur and buyCur come before
        // channel and outChannel.
        return "uuid=$uuid&appkey=$appKey&userID=$userId&sellCur=$sellCur&buyCur=$buyCur" +
                "&channel=$channel&outChannel=$outChannel&languageCode=$language&appChannel=$appChannel" +
                "&appCountryCode=$countryCode"
    }

    /**
     * 生成仅包含货币卖方（用户持有）的链接（未选择买方）
     */
    fun buildSellUrl(context: Context, userId: String, sellCur: String?): String {
        val uuid = ZTAnalysisSDK.uuid()
        val appKey = AppManager.getInstance().getConfig().appKey
        val language = LanguageUtil.getCurrentLanguage(context)
        val appChannel = AppManager.getInstance().getConfig().appChannel
        val countryCode = LanguageUtil.getSystemLocale().country
        // sellCur is nullable here, and a string template writes null as the four letters null, so
        // a caller with no sell currency gets sellCur=null in the string.
        return "uuid=$uuid&appkey=$appKey&userID=$userId&sellCur=$sellCur&languageCode=$language" +
                "&appChannel=$appChannel&appCountryCode=$countryCode"
    }

    /**
     * 生成仅包含 userID 相关信息的基础链接（未选择卖方、买方）
     */
    fun buildUserUrl(context: Context, userId: String): String {
        val uuid = ZTAnalysisSDK.uuid()
        val appKey = AppManager.getInstance().getConfig().appKey
        val language = LanguageUtil.getCurrentLanguage(context)
        val appChannel = AppManager.getInstance().getConfig().appChannel
        val countryCode = LanguageUtil.getSystemLocale().country
        return "uuid=$uuid&appkey=$appKey&userID=$userId&languageCode=$language&appChannel=$appChannel&appCountryCode=$countryCode"
    }

    /**
     * 公共参数模块 ：区分 UserID 及币种信息；
     */
    fun buildCommonUrl(
        context: Context
    ): String {
        val uuid = ZTAnalysisSDK.uuid()
        val appKey = AppManager.getInstance().getConfig().appKey
        val language = LanguageUtil.getCurrentLanguage(context)
        val appChannel = AppManager.getInstance().getConfig().appChannel
        val countryCode = LanguageUtil.getSystemLocale().country
        return "uuid=$uuid&appkey=$appKey&languageCode=$language&appChannel=$appChannel&appCountryCode=$countryCode"
    }


    /**
     * 创建web配置
     */
    fun createWebOptions(wo: String): Bundle {
        return Bundle().apply {
            putString("webview_options", wo)
        }
    }


    /**
     * 拼接参数（增量拼接）
     */
    fun appendParam(source: String, key: String, value: String): String {
        // Adds one pair after a leading &, so source should already hold a pair:
        // appendParam("a=1", "b", "2") gives "a=1&b=2", while an empty source gives "&b=2".
        return "$source&$key=$value"
    }

    /**
     * 卖出币种为空时，取本地币种并在配置的转账列表中匹配
     */
    fun resolveSellCur(sellCur: String?, context: Context): String? {
        // Null and empty both count as missing; any other value is returned unchanged at the end.
        if (TextUtils.isEmpty(sellCur)) {
            val systemSellCur =
                CurrencyManager.getInstance().getCurrency(LocaleUtils.getLocalCurrency(context))
            // Stays null if the locale currency is unknown or no entry in the channel's transfer
            // list sells it, so callers must handle a null result.
            var cur: String? = null
            systemSellCur?.let {
                val configArray =
                    AppConfigStore.getTransferList(context, AppManager.getInstance().getConfig().appChannel)
                // Every entry is checked with no early exit, but each match copies a sellCur equal
                // to the local currency code, so the result is that code whichever entry matched.
                configArray.forEach {
                    if (it.sellCur == systemSellCur.getCode()) {
                        cur = it.sellCur
                    }
                }
            }
            return cur
        }
        return sellCur
    }

}
