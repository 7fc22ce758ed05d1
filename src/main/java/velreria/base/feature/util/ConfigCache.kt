/*
 * Builds "SELL/BUY" strings from the transfer list in the app config, and stores the last chosen
 * pair as one such string in SharedPrefs. Writes use AppManager's application; reads use the
 * context passed in.
 */
package velreria.base.feature.util

import android.content.Context
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.SharedPrefs
import velreria.base.feature.AppManager

/**
 * The currency pairs from the app config ("SELL/BUY") and the pair the user picked last.
 */
class ConfigCache {

    /**
     * Example: a transfer with sellCur USD and buyCurList [CNY, EUR] adds "USD/CNY" and "USD/EUR".
     * A missing config, list or buy list adds nothing, so the result can be empty.
     */
    fun getCurrencyPairs(context: Context): List<String> {
        val pairs = ArrayList<String>()
        AppConfigStore.getAppConfig(context)?.xtList?.list?.forEach { transfer ->
            transfer.buyCurList?.forEach { pairs.add(transfer.sellCur + "/" + it) }
        }
        return pairs
    }

    fun savePair(sellCur: String?, buyCur: String?) {
        // Null parts are written as the text "null": savePair("USD", null) stores "USD/null".
        SharedPrefs.putString(AppManager.instance.application, KEY_PAIR, "$sellCur/$buyCur")
    }

    companion object {
        private const val KEY_PAIR = "KEY_LAST_CURRENCY_PAIR"

        @JvmField
        val instance = ConfigCache()

        /**
         * pairCache refers to the same object as instance.
         */
        @JvmField
        val pairCache = instance

        /** The last picked pair, "" before any. */
        @JvmStatic
        fun getCurrencyPair(context: Context): String = SharedPrefs.getStringOrEmpty(context, KEY_PAIR)
    }
}
