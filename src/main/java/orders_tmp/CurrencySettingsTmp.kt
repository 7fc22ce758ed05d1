// TEMPORARY (helper "orders", own build only, to be deleted): stands for velreria/setting until it compiles.
package velreria.setting.feature.currency

import android.content.Context

object CurrencySettings {
    @JvmField val instance = this
    fun getLastLocationCountryCode(context: Context): String = "###"
}
