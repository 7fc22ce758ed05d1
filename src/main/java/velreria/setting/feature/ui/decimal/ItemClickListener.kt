/*
 * Stores the decimal option tapped in DecimalValueActivity's list into the setting named by the
 * intent's CACHE_TYPE extra, then closes the picker. The listener shares the decimal holder with
 * the activity. The tapped code therefore becomes the holder's value before the adapter is told
 * its data changed and the activity finishes.
 */
package velreria.setting.feature.ui.decimal

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.EventTracker
import velreria.base.feature.rates.RateUpdater
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import kotlin.jvm.internal.Ref

class ItemClickListener(
    private val intent: Intent,
    private val decimal: Ref.ObjectRef<String>,
    private val activity: DecimalValueActivity
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Each row is a string map; a row with no "code" entry is ignored, so nothing is stored
        // and the screen stays open.
        val item = adapter.data[position] as HashMap<String, String>
        item["code"]?.let {
            intent.getStringExtra("CACHE_TYPE")?.let {
                // Codes are parsed with toInt, so "3" stores 3. The two calculator keys also log
                // the click and ask RateUpdater, if it has an instance, to refresh widgets; the
                // three real-time keys only store the value.
                when (it) {
                    "calculator_type_fiat" -> {
                        EventTracker.logDecimalClick()
                        CurrencySettings.setDefaultFiatValue(activity, item["code"]!!.toInt())
                        RateUpdater.getInstance()?.sendWidgetRefresh()
                    }
                    "calculator_type_crypto" -> {
                        EventTracker.logDecimalClick()
                        CurrencySettings.setDefaultCryptoValue(activity, item["code"]!!.toInt())
                        RateUpdater.getInstance()?.sendWidgetRefresh()
                    }
                    "real_time_type_crypto" ->
                        CurrencySettings.setRealTimeCryptoDecimal(activity, item["code"]!!.toInt())
                    "real_time_type_fiat" ->
                        CurrencySettings.setRealTimeFiatDecimal(activity, item["code"]!!.toInt())
                    "real_time_rate_type" ->
                        CurrencySettings.setRealTimeCurrencyDecimal(activity, item["code"]!!.toInt())
                }
            }
            // Here it is the tapped code again, since the inner lambda's it goes out of scope
            // above. These steps run even when CACHE_TYPE is missing or unmatched, so any tap on a
            // row with a code closes the screen.
            decimal.element = it
            adapter.notifyDataSetChanged()
            activity.findViewById<RecyclerView>(R.id.recyclerView).apply { isEnabled = false }
            activity.finish()
        }
    }
}
