/*
 * Settings screen that lists the real-time fiat and crypto decimal places and opens a picker for
 * each. readIntentExtras styles the toolbar and shows its own note text. initViews sends both rows
 * through one listener to DecimalValueActivity with real_time CACHE_TYPE keys. onResume reloads
 * the stored values on each return, so a value the picker has just saved shows up without further
 * work.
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

class RealTimeDecimalSettingActivity : BaseAnimationActivity<BaseViewModel>() {



    override fun getLayoutId(): Int = R.layout.setting_activity_decimal


    /**
     * Looks views up by id, so the layout must already be set by the base class when this runs.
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
        findViewById<TextView>(R.id.note).setText(R.string.xc_01253)
    }

    override fun initViews() {
        val clickListener: View.OnClickListener = View.OnClickListener {
            // Each row is matched by comparing the clicked view with the row looked up by id;
            // clicks from other views are ignored.
            if (it == findViewById<ItemView>(R.id.fiatDecimal)) {
                val b = Bundle()
                b.putString("TITLE", resources.getString(R.string.plus_fiat_currency))
                // Must match the real_time_type_fiat case in DecimalValueActivity and
                // ItemClickListener, or the picker shows no options and saves nothing.
                b.putString("CACHE_TYPE", "real_time_type_fiat")
                ActivityRouter.jumpToActivity(this, this, "DecimalValueActivity", b)
            } else if (it == findViewById<ItemView>(R.id.cryptoDecimal)) {
                val b = Bundle()
                b.putString("TITLE", resources.getString(R.string.plus_crypto_currency))
                b.putString("CACHE_TYPE", "real_time_type_crypto")
                ActivityRouter.jumpToActivity(this, this, "DecimalValueActivity", b)
            }
        }

        findViewById<ItemView>(R.id.fiatDecimal).setOnClickListener(clickListener)
        findViewById<ItemView>(R.id.cryptoDecimal).setOnClickListener(clickListener)
    }

    /**
     * Runs on every resume to show values saved by the picker; a stored real-time crypto value of
     * 6 shows as "6", a space, then the bits label.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ItemView>(R.id.fiatDecimal).apply {
            setRightText(CurrencySettings.getRealTimeFiatDecimal(context).toString() + " " + resources.getString(R.string.plus_bits))
        }

        findViewById<ItemView>(R.id.cryptoDecimal).apply {
            setRightText(CurrencySettings.getRealTimeCryptoDecimal(context).toString() + " " + resources.getString(R.string.plus_bits))
        }
    }


}
