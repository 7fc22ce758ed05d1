/*
 * Shows the currency calculator's settings screen. Some buttons open other setting screens through
 * JumpRouter. Others end this screen with RESULT_OK and a marker extra (REFRESH_RATE,
 * RESET_CURRENCY_LIST or THEME_SETTING) that tells the caller what to do next. Two switches store
 * the location and currency-symbol flags in CurrencySettings. initViews builds the help popup and
 * fills the labels and switch states from stored values, and onResume reloads the default-value
 * row each time the screen comes back to the front.
 */
package velreria.setting.feature.ui.calculator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import common.util.format.NumberFormatter
import com.velreria.base.feature.analytics.EventTracker
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.LegalUrls
import com.velreria.base.feature.analytics.PermissionHelper
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.JumpRouter
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.SwitchButtonItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import velreria.setting.feature.ui.dialog.LocationCurrencyWindow

class CalculatorSettingActivity : BaseAnimationActivity<BaseViewModel>() {
    private val toolbar get() = findViewById<CommonToolBar>(R.id.toolbar)
    private val rateRefreshTv get() = findViewById<TextView>(R.id.rateRefreshTv)
    private val currencyDefaultValue get() = findViewById<ItemView>(R.id.currencyDefaultValue)
    private val settingDecimal get() = findViewById<ItemView>(R.id.settingDecimal)
    private val themeSetting get() = findViewById<ItemView>(R.id.themeSetting)
    private val moreSetting get() = findViewById<ItemView>(R.id.moreSetting)
    private val tipAssistant get() = findViewById<ItemView>(R.id.tipAssistant)
    private val resetCurrencyList get() = findViewById<TextView>(R.id.resetCurrencyList)
    private val locationSetting get() = findViewById<SwitchButtonItemView>(R.id.locationSetting)
    private val signSetting get() = findViewById<SwitchButtonItemView>(R.id.signSetting)

    /**
     * Created in initViews and null until then, so a help click before that shows no popup.
     */
    private var locationWindow: LocationCurrencyWindow? = null

    override fun initListeners() {

        // A single listener handles every clickable view and picks the branch by view identity.
        val onClickListener = View.OnClickListener {
            when (it) {
                // Nothing is refreshed here: the marker extra asks the caller to refresh, and the
                // screen closes at once.
                rateRefreshTv -> {
                    val intent = Intent()
                    intent.putExtra("REFRESH_RATE", "REFRESH_RATE")
                    setResult(Activity.RESULT_OK, intent)
                    this@CalculatorSettingActivity.finish()
                }
                currencyDefaultValue -> {
                    val bundle = Bundle()
                    bundle.putString("TITLE", resources.getString(R.string.plus_default_currency))
                    // The default-currency screen is opened without a request code. Its new value
                    // appears on return because onResume reads it again.
                    bundle.putString("CACHE_TYPE", "calculator_type")
                    JumpRouter.jumpToActivity(this@CalculatorSettingActivity,
                            this@CalculatorSettingActivity, "CurrencyDefaultValueActivity", bundle)
                }
                settingDecimal -> {
                    EventTracker.logDecimalClick()
                    JumpRouter.jumpToActivity(this@CalculatorSettingActivity, this@CalculatorSettingActivity,
                            "CalculatorDecimalSettingActivity", Bundle.EMPTY)
                }
                themeSetting -> {
                    EventTracker.logThemeClick()
                    // Request code 4100 is matched in onActivityResult, which forwards
                    // THEME_SETTING upward.
                    JumpRouter.jumpToActivity(this@CalculatorSettingActivity, this@CalculatorSettingActivity,
                            "ThemeActivity", 4100, Bundle.EMPTY)
                }
                moreSetting -> {
                    JumpRouter.jumpToActivity(this@CalculatorSettingActivity, this@CalculatorSettingActivity,
                            "MoreSettingActivity", Bundle.EMPTY)
                }
                tipAssistant -> {
                    EventTracker.logDrawerSkillClick()
                    val bundle = Bundle()
                    // The page URL is chosen by the current app language.
                    bundle.putString("KEY_WEB_URL", LegalUrls.getAboutPageUrl(LanguageUtil.
                            getCurrentLanguage(this@CalculatorSettingActivity)))
                    bundle.putString("KEY_WEB_TITLE", resources.getString(R.string.setting_tips_assistant))
                    JumpRouter.jumpToActivity(this@CalculatorSettingActivity, this@CalculatorSettingActivity,
                            "BaseWebActivity", bundle)
                }
                resetCurrencyList -> {
                    // Stored common currencies are cleared before finishing, so the caller can
                    // rebuild its list from the reset state.
                    CurrencySettings.clearCommonCurrencies(this@CalculatorSettingActivity)
                    val intent = Intent()
                    intent.putExtra("RESET_CURRENCY_LIST", "RESET_CURRENCY_LIST")
                    setResult(Activity.RESULT_OK, intent)
                    this@CalculatorSettingActivity.finish()
                }
                // Matches the help view inside the location row, whose clicks reach this listener
                // through setHelpClickListener.
                locationSetting.help -> {
                    val window = locationHelpWindow()
                    window?.showNearView(it)
                }
            }
        }

        rateRefreshTv.setOnClickListener(onClickListener)
        currencyDefaultValue.setOnClickListener(onClickListener)
        settingDecimal.setOnClickListener(onClickListener)
        themeSetting.setOnClickListener(onClickListener)
        moreSetting.setOnClickListener(onClickListener)
        tipAssistant.setOnClickListener(onClickListener)
        resetCurrencyList.setOnClickListener(onClickListener)
        locationSetting?.setHelpClickListener(onClickListener)

        // The same listener serves both switches and is matched against each row's switch view.
        val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            when (buttonView) {
                locationSetting?.switchButton -> {
                    locationSetting?.updateSwitchStyle()
                    CurrencySettings.setLocationEnabled(this@CalculatorSettingActivity, isChecked)
                    val intent = Intent()
                    // LOCATION_SWITCH carries the result of PermissionHelper.hasStorageGranted at
                    // toggle time, not isChecked. setResult does not finish the screen, so this
                    // result stands until a later setResult, such as a REFRESH_RATE click,
                    // replaces it.
                    intent.putExtra("LOCATION_SWITCH", PermissionHelper.hasStorageGranted(this@CalculatorSettingActivity))
                    setResult(Activity.RESULT_OK, intent)
                }
                signSetting?.switchButton -> {
                    signSetting?.updateSwitchStyle()
                    EventTracker.logCurrencySymbolsClick()
                    CurrencySettings.setCurrencySymbolEnabled(this@CalculatorSettingActivity, isChecked)
                    // The toast is posted to the main looper 300 ms later. Each toggle posts its
                    // own runnable, so quick toggles queue one toast each.
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = Runnable {
                        if (isChecked) {
                            Toast.makeText(this@CalculatorSettingActivity, R.string.plus_opened_currency_symbol, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@CalculatorSettingActivity, R.string.plus_closed_currency_symbol, Toast.LENGTH_SHORT).show()
                        }
                    }
                    handler.postDelayed(runnable, 300)
                }
            }
        }

        locationSetting?.setOnSwitchCheckedListener(checkedListener)
        signSetting?.setOnSwitchCheckedListener(checkedListener)


    }

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_calculator
    }

    override fun initViews() {
        super.initViews()
        // Built before any click can reach locationHelpWindow, which only returns this instance.
        locationWindow = LocationCurrencyWindow(this)
        with (toolbar) {
            setTitleSize(20f)
            setTitleTypeFace(FontUtils.getDinRegularTypeface(context))
            setTitleContent(resources.getString(R.string.setting_rate_exchange))
            setOnBackClickListener (View.OnClickListener {
                onBackPressed()
            })
            setStatusBarFontDark(this@CalculatorSettingActivity, R.color.light_bg_normal)
        }
        with (rateRefreshTv) {
            typeface = FontUtils.getDinRegularTypeface(context)
            // The text is the last-update label, a space, then the stored update-time text.
            text = "${resources.getString(R.string.base_last_update_time)} " +
                    CurrencySettings.getLastUpdateTimeText(context)
            setCompoundDrawablesWithIntrinsicBounds(VectorDrawableUtil.createVectorDrawable(
                    context, R.drawable.setting_ic_rate_refresh), null, null, null)
        }
        with (resetCurrencyList) {
            typeface = FontUtils.getDinRegularTypeface(context)
        }
        // Both switches start from the stored flags, so the screen reflects settings saved
        // earlier.
        locationSetting.setSwitchButtonSwitch(CurrencySettings.isLocationEnabled(this))
        signSetting.setSwitchButtonSwitch(CurrencySettings.isCurrencySymbolEnabled(this))
    }

    fun locationHelpWindow() = locationWindow

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The theme screen returned OK, so this screen forwards THEME_SETTING to its own
                // caller and closes.
                4100 -> {
                    val intent = Intent()
                    intent.putExtra("THEME_SETTING", "THEME_SETTING")
                    setResult(Activity.RESULT_OK, intent)
                    this@CalculatorSettingActivity.finish()
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Read again on every resume so an edit made in CurrencyDefaultValueActivity shows on
        // return. The stored value is converted to Double before formatting.
        currencyDefaultValue.setRightText(NumberFormatter.format(CurrencySettings.getDefaultValue(currencyDefaultValue.context).toDouble(), 0))
    }
}
