/*
 * Shows a web page chosen from the app config and handles some of that page's navigation natively.
 * readIntentExtras wipes the web view's stored cookies and shows the loading state. onConfigLoaded
 * picks the page URL and then builds the web view. interceptUrl turns login links into the native
 * login screen and close links into finishing the activity. onActivityResult reacts to result code
 * 1008 by loading a callback URL and passing that code on to the caller.
 */
package com.velreria.xtransfer.feature.edu

import android.content.Intent
import android.webkit.CookieManager
import androidx.lifecycle.ViewModelProviders
import com.tencent.smtt.sdk.CookieSyncManager
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.login.feature.account.LoginSession
import com.velreria.xtransfer.feature.ViewModelFactory
import com.velreria.xtransfer.feature.XTransferManager
import com.velreria.ztanalysis.ZTAnalysisSDK
import velreria.base.feature.AppManager
import velreria.base.feature.BaseApplication
import velreria.base.feature.util.XCurrencyUrls
import velreria.base.feature.web.BaseWebAppConfigAnimationActivity
import velreria.setting.feature.currency.CurrencySettings

class ETransferActivity : BaseWebAppConfigAnimationActivity<ETransferViewModel>() {

    override fun onConfigLoaded(loadSuccess: Boolean) {
        // With edu switched on in the app config the page is the edu app, otherwise the closed
        // page, both built from the same app key, analytics id and user id.
        if (AppConfigStore.isEduOn(this)) {
            webUrl = XCurrencyUrls.getEduAppUrl(
                    AppManager.getInstance().applicationData.appKey,
                    ZTAnalysisSDK.uuid(),
                    LoginSession.getUserId(this))
        } else {
            webUrl = XCurrencyUrls.getClosedUrl(
                    AppManager.getInstance().applicationData.appKey,
                    ZTAnalysisSDK.uuid(),
                    LoginSession.getUserId(this))
        }
        // Runs after webUrl is set in either branch, so the web view is built with the page that
        // was picked.
        setupWebView()
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // From SDK 22 the removeAllCookies and flush calls are used; older versions go through the
        // sync manager path.
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            // The null callback means the removal result is not awaited before flush and
            // showLoading run.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            // Stopping and then syncing pushes the cleared cookie state out.
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        showLoading()
    }

    override fun interceptUrl(url: String?): Boolean {
        if (url != null && url.contains("/login")) {
            LoginSession.startLoginActivity(
                    this, XTransferManager.getInstance().appName,
                    XTransferManager.getInstance().appKey,
                    XTransferManager.getInstance().channel,
                    XTransferManager.getInstance().token,
                    5, "xtransfer", 6)
            return true
        }
        // Either close marker ends the activity with its exit animation.
        if (url != null && (url.contains("/webview_close") || url.contains("/back_transfer_home"))) {
            finishWithAnimation(true)
            return true
        }
        // Every other URL, including null, goes to the base class.
        return super.interceptUrl(url)
    }

    // begin of on activity result (onActivityResult)
    // -----------------------------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result 1008 is handled. The code 1008 is set on this activity whether or not the
        // login check passes.
        if (resultCode == 1008) {
            if (LoginSession.isXTransferLogin(this)) {
                // This also fires the homepage tracking event in onBackPressed before the callback
                // URL is loaded.
                onBackPressed()
                loadUrl(XCurrencyUrls.getTauthCallbackUrl(XTransferManager.getInstance().appKey, ZTAnalysisSDK.uuid(), LoginSession.getUserId(this)))
            }
            setResult(1008)
        }
        // The base class sees every result, including 1008.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // end of on activity result
    // -----------------------------------------------------------------------------------------------

    override fun onBackPressed() {
        super.onBackPressed()
        // Tracks the event after the base back handling, using the fifth entry of photoStepCodes.
        EventTracker2.trackCurrencyHomepageOpen(this,
                EventTracker2.photoStepCodes[4])
    }

    override fun isAppConfigEnabled(): Boolean {
        // The literal comes first, so a null setting gives false rather than a crash.
        return "KEY_SETTING_HOME_PAGE_ETRANSFER" == CurrencySettings.getHomePageValue(this)
    }

    override fun createViewModel(): ETransferViewModel {
        // The factory receives the application cast to BaseApplication.
        return ViewModelProviders.of(this, ViewModelFactory(application as BaseApplication)).get(ETransferViewModel::class.java)
    }

    override fun getModuleName(): String {
        return "none"
    }

    override fun getAppType(): Int {
        return 4
    }
}
