/*
 * Shows a single-choice list of decimal-place options for the setting named by the CACHE_TYPE
 * extra, with the stored value passed in as the current selection. readIntentExtras takes the
 * option list and the current value from CurrencySettings and builds an ItemAdapter on the
 * recycler view. Taps go to ItemClickListener, which gets the intent, the shared decimal holder
 * and this activity. It stores the choice in the setting and closes the screen.
 */
package velreria.setting.feature.ui.decimal

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import velreria.setting.feature.ui.ItemAdapter
import kotlin.jvm.internal.Ref

class DecimalValueActivity : BaseAnimationActivity<BaseViewModel>() {

    /**
     * Assigned only when the CACHE_TYPE extra is present; otherwise it stays null and the list
     * shows no adapter.
     */
    private var adapter: ItemAdapter? = null

    override fun getLayoutId(): Int = R.layout.setting_activity_decimal_value

    override fun initViews() {}

    override fun readIntentExtras() {
        super.readIntentExtras()
        intent?.let {
            if (it.hasExtra("TITLE")) {
                // Without a TITLE extra the toolbar keeps its layout defaults and gets no back
                // handler from here.
                val toolBar = findViewById<CommonToolBar>(R.id.toolbar)
                toolBar.setTitleSize(20F)
                toolBar.setTitleContent(it.getStringExtra("TITLE"))
                // Each click on the toolbar's back control calls this activity's onBackPressed.
                toolBar.setBackClickListener(BackClickListener(it, this))
                toolBar.setStatusBarFontDark(this, R.color.light_bg_normal)
            }
            if (it.hasExtra("CACHE_TYPE")) {
                var list: List<HashMap<String, String>>? = null
                // shared with the item click listener, which stores the picked value
                val decimal = Ref.ObjectRef<String>()
                // Set before the when, so an unmatched CACHE_TYPE still passes a non-null string
                // to the adapter while the list stays null.
                decimal.element = ""
                // Both non-rate fiat keys use the list that includes a none option, both crypto
                // keys use the crypto list, and the real-time rate key uses the fiat list. For
                // example, calculator_type_fiat with a stored fiat value of 2 passes "2" to the
                // adapter.
                when (it.getStringExtra("CACHE_TYPE")) {
                    "calculator_type_fiat" -> {
                        decimal.element = CurrencySettings.getDefaultFiatValue(this).toString()
                        list = CurrencySettings.getDecimalOptionsWithNone(this)
                    }
                    "calculator_type_crypto" -> {
                        decimal.element = CurrencySettings.getDefaultCryptoValue(this).toString()
                        list = CurrencySettings.getCryptoDecimalOptions(this)
                    }
                    "real_time_type_fiat" -> {
                        decimal.element = CurrencySettings.getRealTimeFiatDecimal(this).toString()
                        list = CurrencySettings.getDecimalOptionsWithNone(this)
                    }
                    "real_time_type_crypto" -> {
                        decimal.element = CurrencySettings.getRealTimeCryptoDecimal(this).toString()
                        list = CurrencySettings.getCryptoDecimalOptions(this)
                    }
                    "real_time_rate_type" -> {
                        decimal.element = CurrencySettings.getRealTimeCurrencyDecimal(this).toString()
                        list = CurrencySettings.getFiatDecimalOptions(this)
                    }
                }
                // The current value goes to the adapter as text. ItemClickListener later writes
                // the tapped code into the same holder.
                adapter =
                    ItemAdapter(list, findViewById(R.id.recyclerView), decimal.element).apply {
                        setOnItemClickListener(ItemClickListener(it, decimal, this@DecimalValueActivity))
                    }
                // If no recyclerView is found, the adapter is built but never attached. Fixed size
                // tells RecyclerView that item changes do not change its own size.
                findViewById<RecyclerView>(R.id.recyclerView)?.let {
                    it.setHasFixedSize(true)
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = adapter
                }
            }
        }
    }
}
