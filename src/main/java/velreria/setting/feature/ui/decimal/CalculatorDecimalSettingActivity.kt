/*
 * Settings screen that lists the calculator's fiat and crypto decimal places and opens a picker
 * for each. readIntentExtras styles the toolbar and note text. initViews wires both rows to one
 * listener, which opens DecimalValueActivity with a TITLE and a CACHE_TYPE key. onResume refreshes
 * each row's right-hand value from CurrencySettings. The picker stores the choice and finishes
 * itself, so the new value appears here through onResume when the user returns.
 */
package velreria.setting.feature.ui.decimal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velreria.base.feature.analytics.FontUtils
import velreria.base.feature.ActivityRouter
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class CalculatorDecimalSettingActivity : BaseAnimationActivity<BaseViewModel>() {



    override fun getLayoutId(): Int = R.layout.setting_activity_decimal


    /**
     * Looks views up by id, so it needs the layout to be set already by the base class before it
     * runs.
     */
    override fun readIntentExtras() {
        super.readIntentExtras()
        val toolBar = findViewById<CommonToolBar>(R.id.toolbar)
        toolBar.setTitleSize(20F)
        toolBar.setTitleTypeFace(FontUtils.getDinRegularTypeface(toolBar.context))
        toolBar.setTitleContent(toolBar.resources.getString(R.string.plus_decimal))
        toolBar.setBackClickListener(View.OnClickListener {
            onBackPressed()
        })
        toolBar.setStatusBarFontDark(this, R.color.light_bg_normal)
        findViewById<TextView>(R.id.note).typeface = FontUtils.getDinRegularTypeface(this)
        findViewById<TextView>(R.id.note).setText(R.string.xc_01252)
    }

    override fun initViews() {
        val clickListener: View.OnClickListener = View.OnClickListener {
            // Tells the two rows apart by comparing the clicked view with each row looked up by
            // id; a click from any other view does nothing.
            if (it == findViewById<ItemView>(R.id.fiatDecimal)) {
                val b = Bundle()
                b.putString("TITLE", resources.getString(R.string.plus_fiat_currency))
                // This key must match a case in both DecimalValueActivity and ItemClickListener,
                // or the picker gets no option list and nothing is saved.
                b.putString("CACHE_TYPE", "calculator_type_fiat")
                ActivityRouter.jumpToActivity(this, this, "DecimalValueActivity", b)
            } else if (it == findViewById<ItemView>(R.id.cryptoDecimal)) {
                val b = Bundle()
                b.putString("TITLE", resources.getString(R.string.plus_crypto_currency))
                b.putString("CACHE_TYPE", "calculator_type_crypto")
                ActivityRouter.jumpToActivity(this, this, "DecimalValueActivity", b)
            }
        }

        findViewById<ItemView>(R.id.fiatDecimal).setOnClickListener(clickListener)
        findViewById<ItemView>(R.id.cryptoDecimal).setOnClickListener(clickListener)
    }

    /**
     * Reads the stored values on every resume so a value picked in DecimalValueActivity shows on
     * return; a stored 4 is shown as "4", a space, then the bits label.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ItemView>(R.id.fiatDecimal).apply {
            setRightText(CurrencySettings.getDefaultFiatValue(context).toString() + " " + resources.getString(R.string.plus_bits))
        }
        findViewById<ItemView>(R.id.cryptoDecimal).apply {
            setRightText(CurrencySettings.getDefaultCryptoValue(context).toString() + " " + resources.getString(R.string.plus_bits))
        }
    }


}
