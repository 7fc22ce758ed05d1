/*
 * Lets the user pick one default value from a list and store it in CurrencySettings. The
 * "CACHE_TYPE" extra decides which stored value is read, which option list is shown and which
 * setter a tap calls. Both the toolbar and the list are built in readIntentExtras from the
 * incoming intent, so without a "CACHE_TYPE" extra no adapter is created. A tap writes the item's
 * "code" through the matching setter and closes the screen at once.
 */
package velreria.setting.feature.ui.currencydefault

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreria.base.feature.analytics.EventTracker
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.rates.RateUpdater
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import velreria.setting.feature.ui.ItemAdapter

class CurrencyDefaultValueActivity : BaseAnimationActivity<BaseViewModel>() {
    /**
     * Looked up through findViewById on every access rather than cached in a field.
     */
    private val recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_currency_default
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent?.let {
            // The toolbar is configured only when a "TITLE" extra is present; otherwise its title
            // and back handler stay as the layout defines them.
            if (it.hasExtra("TITLE")) {
                val toolBar = findViewById<CommonToolBar>(R.id.toolbar)
                toolBar.setTitleSize(20F)
                toolBar.setTitleContent(it.getStringExtra("TITLE"))
                toolBar.setOnBackClickListener {
                    onBackPressed()
                }
                toolBar.setStatusBarFontDark(this, R.color.light_bg_normal)
            }
            if (it.hasExtra("CACHE_TYPE")) {
                // currentValue stays empty and data stays null when CACHE_TYPE matches none of the
                // three keys, and the adapter is then built with null data.
                var currentValue = ""
                var data: List<HashMap<String, String>>? = null
                when (it.getStringExtra("CACHE_TYPE")) {
                    "calculator_type" -> {
                        currentValue = CurrencySettings.instance.getDefaultValue(this)
                        data = CurrencySettings.instance.getFullMultiplierOptions()
                    }
                    "real_time_rate_type_fiat" -> {
                        // The fiat and crypto defaults are read as numbers and turned into strings
                        // so they fit the same currentValue field as the calculator value.
                        currentValue = CurrencySettings.instance.getRealTimeDefaultFiatValue(this).toString()
                        data = CurrencySettings.instance.getBasicMultiplierOptions()
                    }
                    "real_time_rate_type_crypto" -> {
                        currentValue = CurrencySettings.instance.getRealTimeDefaultCryptoValue(this).toString()
                        data = CurrencySettings.instance.getMultiplierOptions()
                    }
                }

                adapter = ItemAdapter(data, recyclerView, currentValue)
                // Each item is a map whose "code" entry is the value to store; an item with no
                // "code" entry leaves the setting unchanged and the screen open.
                adapter?.setOnItemClickListener { quickAdapter, _, position ->
                    val e = quickAdapter.data[position] as HashMap<String, String>
                    e["code"]?.let {
                        // CACHE_TYPE is read again from the intent at click time to send the code
                        // to the setter that matches the list being shown.
                        when (intent.getStringExtra("CACHE_TYPE")) {
                            "calculator_type" -> {
                                // The old value is read before the setter runs so the analytics
                                // event records the change from old to new.
                                val oldValue = CurrencySettings.instance.getDefaultValue(this@CurrencyDefaultValueActivity)
                                EventTracker.logDefaultValueChange(oldValue, it)
                                CurrencySettings.instance.setDefaultValue(this@CurrencyDefaultValueActivity, it)
                                // Only the calculator default triggers a widget refresh; when
                                // getInstance returns null no refresh is sent.
                                RateUpdater.getInstance()?.sendWidgetRefresh()
                            }
                            "real_time_rate_type_fiat" -> {
                                // The code string is converted with toInt, so "100" is stored as
                                // 100, matching the Int read by the getter above.
                                CurrencySettings.instance.setRealTimeDefaultFiatValue(this@CurrencyDefaultValueActivity, it.toInt())
                            }
                            "real_time_rate_type_crypto" -> {
                                CurrencySettings.instance.setRealTimeDefaultCryptoValue(this@CurrencyDefaultValueActivity, it.toInt())
                            }
                        }
                        currentValue = it
                        quickAdapter.notifyDataSetChanged()
                        // Once the value is saved, the list is disabled and the activity finishes,
                        // so one tap ends the screen.
                        recyclerView.isEnabled = false
                        finish()
                    }
                }

                adapter.run {
                    recyclerView?.apply {
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(context)
                        // Inside apply, adapter names the RecyclerView's adapter property, not
                        // this activity's field; this@run is the ItemAdapter built above.
                        adapter = this@run
                    }
                }
            }
        }
    }

    /**
     * Null until readIntentExtras has handled a "CACHE_TYPE" extra.
     */
    private var adapter: ItemAdapter? = null

    /**
     * Left empty; the toolbar and list are set up in readIntentExtras.
     */
    override fun initViews() {

    }
}
