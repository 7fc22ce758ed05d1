/*
 * Shows a personal-settings screen with rows for language, custom home page, precious-metal unit
 * and market display colour, and each row opens another screen through JumpRouter. initViews fills
 * the rows' right-hand texts from LanguageUtil and CurrencySettings. When a child screen returns
 * RESULT_OK, onActivityResult refreshes the matching row and records result code 258 in
 * changedResultCodes, and finish hands that list back to the caller. A language change instead
 * restarts at HomePageActivity in a cleared task.
 */
package velreria.setting.feature.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.JumpRouter
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.FeatureSwitch
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class MoreSettingActivity : BaseAnimationActivity<BaseViewModel>() {
    /**
     * Each view property calls findViewById on every read instead of caching the view, so a read
     * before the content view is set finds nothing.
     */
    private val toolbar get() = findViewById<CommonToolBar>(R.id.toolbar)
    private val settingLanguage get() = findViewById<ItemView>(R.id.settingLanguage)
    private val settingCustomHomePage get() = findViewById<ItemView>(R.id.settingCustomHomePage)
    private val line get() = findViewById<View>(R.id.line)
    private val settingPreciousMetal get() = findViewById<ItemView>(R.id.settingPreciousMetal)
    private val settingRedUpGreenDown get() = findViewById<ItemView>(R.id.settingRedUpGreenDown)

    /**
     * Holds the distinct codes reported to the caller in finish. Both the precious-metal and
     * colour results add 258, but the contains check keeps it in the list only once.
     */
    private val changedResultCodes = ArrayList<Int>()

    /**
     * Reads the stored unit, turns it into its display name and shows that name as the row's right
     * text.
     */
    private fun updatePreciousMetalItem() {
        settingPreciousMetal.setRightText(CurrencySettings.getPreciousMetalUnitName(
                CurrencySettings.getPreciousMetalUnit(this), this))
    }

    /**
     * The right text follows the stored colour scheme. Each call also shows or hides the divider
     * and both currency rows according to FeatureSwitch, so visibility is checked again when the
     * colour screen returns.
     */
    private fun updateRedUpGreenDownItem() {
        if (CurrencySettings.isRedUpGreenDown(this)) {
            val text = resources.getString(R.string.plus_red_up_green_down_message)
            settingRedUpGreenDown.setRightText(text)
        } else {
            val text = resources.getString(R.string.plus_green_up_red_down_message)
            settingRedUpGreenDown.setRightText(text)
        }
        if (FeatureSwitch.isFeatureHidden(this)) {
            line.visibility = View.GONE
            settingPreciousMetal.visibility = View.GONE
            settingRedUpGreenDown.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
            settingPreciousMetal.visibility = View.VISIBLE
            settingRedUpGreenDown.visibility = View.VISIBLE
        }
    }

    /**
     * The result is always RESULT_OK. The integer list extra is attached only when at least one
     * code was recorded, so with no changes the caller gets an Intent without that extra.
     */
    override fun finish() {
        val intent = Intent()
        if (changedResultCodes.size > 0) {
            intent.putIntegerArrayListExtra("INTENT_SETTING_RESULT_ARRAY", changedResultCodes)
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    /**
     * One listener serves all four rows and picks the action by view identity. Language, precious
     * metal and colour are opened with request codes 4102, 4103 and 4112, which onActivityResult
     * matches. The custom home page is opened without a request code, so its return is not handled
     * here.
     */
    override fun initListeners() {
        val onClickListener = View.OnClickListener {
            when (it) {
                settingLanguage -> {
                    JumpRouter.jumpToActivity(this, this, "LanguageActivity", 4102, Bundle.EMPTY)
                }
                settingCustomHomePage -> {
                    JumpRouter.jumpToActivity(this, this, "CustomHomePageActivity", Bundle.EMPTY)
                }
                settingPreciousMetal -> {
                    JumpRouter.jumpToActivity(this, this, "PreciousMetalActivity", 4103, Bundle.EMPTY)
                }
                settingRedUpGreenDown -> {
                    JumpRouter.jumpToActivity(this, this, "MarketDisplayColorActivity",
                            4112, Bundle.EMPTY)
                }
            }
        }
        settingLanguage.setOnClickListener(onClickListener)
        settingCustomHomePage.setOnClickListener(onClickListener)
        settingPreciousMetal.setOnClickListener(onClickListener)
        settingRedUpGreenDown.setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_more_setting
    }

    override fun initViews() {
        super.initViews()
        with (toolbar) {
            setTitleSize(20f)
            setTitleTypeFace(FontUtils.getDinRegularTypeface(context))
            setTitleContent(resources.getString(R.string.personal_setting))
            setOnBackClickListener (View.OnClickListener {
                              onBackPressed()
            } )
            setStatusBarFontDark(this@MoreSettingActivity, R.color.light_bg_normal)
        }
        // Only the colour row gets the picker icon on its right.
        settingRedUpGreenDown.setRightImage(VectorDrawableUtil.createVectorDrawable(this@MoreSettingActivity, com.velreria.base.feature.R.drawable.base_picker))
        val languageList = LanguageUtil.getLanguageList(this)
        // The first entry whose "code" matches either the saved or the current language wins.
        // If none matches, the right text is left unset.
        for (map in languageList) {
            if (TextUtils.equals(map["code"], LanguageUtil.getSavedLanguage(this)) ||
                    TextUtils.equals(map["code"], LanguageUtil.getCurrentLanguage(this))) {
                // A matching entry without a "name" sets an empty right text.
                settingLanguage.setRightText(map["name"] ?: "")
                break
            }
        }
        // These run after the language row is filled and read the current stored settings.
        updatePreciousMetalItem()
        updateRedUpGreenDownItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and request codes not listed below, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4102 -> {
                    // NEW_TASK together with CLEAR_TASK removes the existing back stack, so the
                    // home page is rebuilt under the new language. Finishing here still runs the
                    // overridden finish, which sets a result.
                    jumpToActivity(this, "HomePageActivity", Bundle.EMPTY, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    this.finish()
                }
                4103 -> {
                    updatePreciousMetalItem()
                    // 258 is shared by the precious-metal and colour changes, so it is added only
                    // if not already present.
                    if (!changedResultCodes.contains(258)) {
                        changedResultCodes.add(258)
                    }
                }
                4112 -> {
                    updateRedUpGreenDownItem()
                    if (!changedResultCodes.contains(258)) {
                        changedResultCodes.add(258)
                    }
                }
            }
        }
    }
}
