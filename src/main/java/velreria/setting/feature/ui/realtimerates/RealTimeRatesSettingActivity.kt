/*
 * Builds the real-time rates settings screen, with a toolbar, a last-update line with a refresh
 * icon, and three setting rows. One click listener serves all four views and picks its branch by
 * comparing the clicked view with the cached ones. Refresh returns RESULT_OK with a REFRESH_RATE
 * extra and closes the screen. The other rows open screens through ActivityRouter by name, and the
 * decimal screen also gets a title and a cache key. Clicks are wired in initViews and texts are
 * set in readIntentExtras.
 */
package velreria.setting.feature.ui.realtimerates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.ActivityRouter
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings
import java.util.HashMap

class RealTimeRatesSettingActivity : BaseAnimationActivity<BaseViewModel>() {

    override fun initViews() {
        val onClickListener = View.OnClickListener {
            // The comparison is by reference. It works because findViewCached returns the same
            // instance each time for an id.
            if (it == findViewCached<TextView>(R.id.rateRefreshTv)) {
                val intent = Intent()
                // Both key and value are REFRESH_RATE. This is the only branch that sets a result
                // before finishing.
                intent.putExtra("REFRESH_RATE", "REFRESH_RATE")
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else if (it == findViewCached<ItemView>(R.id.currencyDefaultValue)) {
                // The target screen is named by string, and Bundle.EMPTY passes no arguments.
                ActivityRouter.jumpToActivity(this@RealTimeRatesSettingActivity, this@RealTimeRatesSettingActivity, "CurrencyDefaultSettingForRealRateActivity", Bundle.EMPTY, options = null)
            } else if (it == findViewCached<ItemView>(R.id.settingDecimal)) {
                val bundle = Bundle()
                bundle.putString("TITLE", resources.getString(R.string.plus_decimal))
                // The decimal screen is opened with the string key real_time_rate_type and a
                // localized title.
                bundle.putString("CACHE_TYPE", "real_time_rate_type")
                ActivityRouter.jumpToActivity(this@RealTimeRatesSettingActivity, this@RealTimeRatesSettingActivity, "RealTimeDecimalSettingActivity", bundle, options = null)
            }

            else if (it == findViewCached<ItemView>(R.id.settingMore)) {
                ActivityRouter.jumpToActivity(this@RealTimeRatesSettingActivity, this@RealTimeRatesSettingActivity, "MoreSettingActivity", Bundle.EMPTY, options = null)
            }
        }

        // All four views share the listener. A click on any other view matches no branch and does
        // nothing.
        findViewCached<TextView>(R.id.rateRefreshTv).setOnClickListener(onClickListener)
        findViewCached<ItemView>(R.id.currencyDefaultValue).setOnClickListener(onClickListener)
        findViewCached<ItemView>(R.id.settingDecimal).setOnClickListener(onClickListener)
        findViewCached<ItemView>(R.id.settingMore).setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.setting_activity_real_rate
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        with(findViewCached<CommonToolBar>(R.id.toolbar)) {
            setTitleSize(20f)
            setTitleTypeFace(FontUtils.getDinRegularTypeface(context))
            setTitleContent(resources.getString(R.string.setting_rate_market))
            setBackClickListener(View.OnClickListener {
                this@RealTimeRatesSettingActivity.onBackPressed()
            })
            setStatusBarFontDark(this@RealTimeRatesSettingActivity,R.color.light_bg_normal)
        }

        with(findViewCached<TextView>(R.id.rateRefreshTv)) {
            typeface = FontUtils.getDinRegularTypeface(context)
            // The label is the base text, a space, and the formatted time from CurrencySettings.
            // It is set once here and is not rebuilt in onResume.
            text = "${resources.getString(R.string.base_last_update_time)} ${CurrencySettings.instance.getLastUpdateTimeText(context)}"

            // The refresh icon sits at the start side, and the other three sides get no drawable.
            setCompoundDrawablesWithIntrinsicBounds(VectorDrawableUtil.createVectorDrawable(context, R.drawable.setting_ic_rate_refresh), null, null, null)
        }

    }


    /**
     * Results from the screens opened above are not examined, because this override only calls
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    private var viewCache: HashMap<Int, View>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        // This is the same lazy id-to-view cache as in the other screen. An id that findViewById
        // cannot resolve is looked up again on the next call.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view as T
    }
}
