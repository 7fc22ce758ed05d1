/*
 * Shows two rows for the real-time fiat and crypto defaults, each opening
 * CurrencyDefaultValueActivity with a title and a "CACHE_TYPE" key that picks which setting it
 * edits. onResume rereads both values from CurrencySettings and writes them as the rows'
 * right-hand text, so a value chosen on the child screen shows up when the user comes back here.
 */
package velreria.setting.feature.ui.currencydefault

import android.os.Bundle
import android.view.View
import com.velreria.base.feature.analytics.FontUtils
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.JumpRouter
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class RealRateCurrencyDefaultSettingActivity : BaseAnimationActivity<BaseViewModel>() {

    override fun initViews() {
        findViewById<ItemView>(R.id.fiatCurrencyDefaultValue).setOnClickListener(listener)
        findViewById<ItemView>(R.id.cryptoCurrencyDefaultValue).setOnClickListener(listener)
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_real_rate_currency_default
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // The title comes from a fixed string resource and uses the DIN regular typeface, whereas
        // the child screen takes its title from the intent.
        findViewById<CommonToolBar>(R.id.toolbar).let {
            it.setTitleSize(20F)
            it.setTitleTypeFace(FontUtils.getDinRegularTypeface(it.context))
            it.setTitleContent(it.resources.getString(R.string.plus_default_currency))
            it.setOnBackClickListener {
                onBackPressed()
            }
            it.setStatusBarFontDark(this, R.color.light_bg_normal)
        }
    }

    /**
     * One listener serves both rows: the clicked view is matched against each row found by id, and
     * any other view does nothing.
     */
    private val listener = View.OnClickListener {
        when (it) {
            findViewById<ItemView>(R.id.fiatCurrencyDefaultValue) -> {
                val bundle = Bundle()
                bundle.putString("TITLE", resources.getString(R.string.plus_fiat_currency))
                // This key must equal one of the strings CurrencyDefaultValueActivity switches on,
                // or that screen shows no options.
                bundle.putString("CACHE_TYPE", "real_time_rate_type_fiat")
                JumpRouter.jumpToActivity(this, this, "CurrencyDefaultValueActivity", bundle, options = null)
            }
            findViewById<ItemView>(R.id.cryptoCurrencyDefaultValue) -> {
                val bundle = Bundle()
                bundle.putString("TITLE", resources.getString(R.string.plus_crypto_currency))
                bundle.putString("CACHE_TYPE", "real_time_rate_type_crypto")
                JumpRouter.jumpToActivity(this, this, "CurrencyDefaultValueActivity", bundle, options = null)
            }
            else -> {
            }
        }

    }

    /**
     * Runs on first display and again on return from the child screen, keeping the shown numbers
     * in step with the stored ones.
     */
    override fun onResume() {
        super.onResume()

        findViewById<ItemView>(R.id.fiatCurrencyDefaultValue).run {
            setRightText(CurrencySettings.instance.getRealTimeDefaultFiatValue(context).toString())
        }

        findViewById<ItemView>(R.id.cryptoCurrencyDefaultValue).run {
            setRightText(CurrencySettings.instance.getRealTimeDefaultCryptoValue(context).toString())
        }

    }
}
