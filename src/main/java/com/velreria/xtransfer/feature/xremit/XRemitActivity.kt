/*
 * Hosts an H5 page for the xtransfer module on top of BaseH5AppConfigActivity, supplying the
 * module name, app type 2 and a view model. Before the base class reads its extras, the
 * webview_options string can be rewritten to carry the user id. App config applies only when the
 * currency settings' home page is the XTransfer one.
 */
package com.velreria.xtransfer.feature.xremit

import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.login.feature.account.LoginSession
import com.velreria.xtransfer.feature.ViewModelFactory
import velreria.base.feature.BaseApplication
import velreria.base.feature.h5.BaseH5AppConfigActivity
import velreria.base.feature.h5.H5UrlBuilder
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.setting.feature.currency.CurrencySettings

class XRemitActivity : BaseH5AppConfigActivity() {

    override fun getModuleName() = "xtransfer"

    override fun getAppType() = 2

    override fun readIntentExtras() {
        // userID is appended only when the caller requested it and the XTransfer login is active.
        // The rewrite must come before super.readIntentExtras so that the base class reads the
        // updated value. A missing webview_options extra throws here.
        if (intent.getBooleanExtra("need_add_userId", false)) {
            if (LoginSession.isXTransferLogin(this)) {
                intent.putExtra(
                    "webview_options",
                    H5UrlBuilder.appendParam(intent.getStringExtra("webview_options")!!, "userID", LoginSession.getUserId(this))
                )
            }
        }
        super.readIntentExtras()
        val toolbar : CommonToolBar? = getToolBar()
        toolbar?.setStatusBarFontDark(this, R.color.light_bg_base)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is tracked after super.onBackPressed, using the fourth entry of
        // photoStepCodes.
        EventTracker2.trackCurrencyHomepageOpen(this, EventTracker2.photoStepCodes[3])
    }

    override fun isAppConfigEnabled() =
        TextUtils.equals("KEY_SETTING_HOME_PAGE_XTRANSFER", CurrencySettings.instance.getHomePageValue(this))

    /**
     * Uses ViewModelFactory with the application, which must be a BaseApplication or the cast
     * fails.
     */
    override fun createViewModel(): XRemitViewModel {
        return ViewModelProviders.of(this, ViewModelFactory(application as BaseApplication))[XRemitViewModel::class.java]
    }

    override fun initViews() {

    }

    override fun onConfigLoaded(success: Boolean) {

    }


}
