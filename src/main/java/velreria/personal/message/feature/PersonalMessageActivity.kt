/*
 * Shows the personal account screen: a header with the user's name and avatar, and rows that open
 * orders, cards, settings, store rating, about, feedback, terms and user info. readIntentExtras
 * sets up the toolbar, the font and a RedPointManager whose callback stores the latest
 * RedPointResponse. onResume redraws the layout for the current login state and asks that manager
 * for fresh counts, so the order row's routing depends on the last response received. Every row
 * goes through startTargetActivity, which sends a logged-out user to login when the target needs
 * it. onActivityResult then reads the login result to continue to the user info page.
 */
package velreria.personal.message.feature

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.velreria.account.entity.login.User
import com.velreria.base.feature.analytics.DeviceInfoHelper
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.MarketHelper
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.base.feature.ui.dialog.TextDialog
import com.velreria.login.feature.account.LoginSession
import com.velreria.push.helper.PushManager
import com.velreria.ui.util.DensityUtils
import com.velreria.ztanalysis.ZTAnalysisSDK
import velreria.base.feature.AppManager
import velreria.base.feature.BaseActivity
import velreria.base.feature.BaseApplication
import velreria.base.feature.h5.H5UrlBuilder
import velreria.base.feature.red_point.RedPointManager
import velreria.base.feature.red_point.entity.RedPointResponse
import velreria.base.feature.ui.ItemView
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.AppConfigUtil
import velreria.base.feature.util.XCurrencyUrls
import velreria.setting.feature.currency.CurrencySettings

class PersonalMessageActivity : BaseActivity<PersonalMessageViewModel>() {

    /**
     * Holds the last counts delivered by redPointManager's callback; it is null until the first
     * response arrives, and then the order row falls back to the H5 order list.
     */
    private var redPointResponse: RedPointResponse? = null

    /**
     * Created in readIntentExtras, asked for counts on every onResume and reset in onDestroy;
     * onResume checks it for null because it only exists after readIntentExtras.
     */
    private var redPointManager: RedPointManager? = null

    private fun onRefreshRequested() {
    }

    override fun getLayoutId() = R.layout.personal_activity

    /**
     * One shared listener serves every clickable row; it tells rows apart by comparing the clicked
     * view with a findViewById lookup for each id, in branch order, so a view matching no branch
     * does nothing.
     */
    override fun initViews() {

        val onClickListener: View.OnClickListener = View.OnClickListener {
            when (it) {
                // Order row routing, for example: fastCount 3 and aboardCount 1 open
                // OrderTypeActivity; fastCount 3 and aboardCount 0 open the H5 order list;
                // fastCount 0 and aboardCount 2 go to callOpenAccountPage; both zero, or no
                // response yet, open the H5 order list.
                findViewById<ItemView>(R.id.orderIv) -> {
                    val currentRedPointResponse = redPointResponse
                    if (currentRedPointResponse != null) {
                        if (currentRedPointResponse.fastCount > 0 && currentRedPointResponse.aboardCount > 0) {
                            // All order routes need login; when logged out, startTargetActivity
                            // passes loginEnterType 2 and eventSource 9 to the login screen
                            // instead of opening the target.
                            startTargetActivity("OrderTypeActivity", -1, true, Bundle.EMPTY,
                                    2,
                                    9)
                        } else if (currentRedPointResponse.fastCount > 0) {
                            // The H5 options are built from the user URL for the current user id,
                            // and the path picks the order list page inside the web activity.
                            val bundle = H5UrlBuilder.createWebOptions(H5UrlBuilder.buildUserUrl(this@PersonalMessageActivity,
                                    LoginSession.getUserId(this@PersonalMessageActivity)))
                            bundle.putString("path", "/order/list?backType=close")
                            intent.putExtras(bundle)
                            startTargetActivity("NewBaseH5Activity", -1, true, bundle,
                                    2,
                                    9)
                        } else if (currentRedPointResponse.aboardCount > 0) {
                            // Login is checked inside callOpenAccountPage itself rather than
                            // through startTargetActivity.
                            callOpenAccountPage()
                        } else {
                            val bundle = H5UrlBuilder.createWebOptions(H5UrlBuilder.buildUserUrl(this@PersonalMessageActivity,
                                    LoginSession.getUserId(this@PersonalMessageActivity)))
                            bundle.putString("path", "/order/list?backType=close")
                            intent.putExtras(bundle)
                            startTargetActivity("NewBaseH5Activity", -1, true, bundle,
                                    2,
                                    9)
                        }
                    } else {
                        val bundle = H5UrlBuilder.createWebOptions(H5UrlBuilder.buildUserUrl(this@PersonalMessageActivity,
                                LoginSession.getUserId(this@PersonalMessageActivity)))
                        bundle.putString("path", "/order/list?backType=close")
                        intent.putExtras(bundle)
                        startTargetActivity("NewBaseH5Activity", -1, true, bundle,
                                2,
                                9)
                    }
                }
                // Opens the account home page in the H5 activity with the query string added; when
                // logged out, login gets loginEnterType 3 and eventSource 10 instead.
                findViewById<ItemView>(R.id.cardIv) -> {
                    val bundle = H5UrlBuilder.createWebOptions(H5UrlBuilder.buildUserUrl(this@PersonalMessageActivity,
                            LoginSession.getUserId(this@PersonalMessageActivity)))
                    bundle.putString("path", "/account/home")
                    bundle.putString("query", "isPerson=true&backType=close")
                    intent.putExtras(bundle)
                    startTargetActivity("NewBaseH5Activity", -1, true, bundle,
                            3,
                            10)
                }
                findViewById<ItemView>(R.id.moreSetIv) -> {
                    // Opens without a login check, so this row works for logged-out users too.
                    startTargetActivity("MoreSettingActivity", -1,
                            false, Bundle.EMPTY)
                }
                findViewById<ItemView>(R.id.likeIv) -> {
                    // Opens this app's own package in the store that MarketHelper.getMarketPackage
                    // returns.
                    MarketHelper.openMarketDetail(this@PersonalMessageActivity,
                            packageName,
                            MarketHelper.getMarketPackage(this@PersonalMessageActivity))
                }
                findViewById<ItemView>(R.id.aboutIv) -> {
                    // The shown page and the shared page come from two different URL builders for
                    // the current language, while both titles format the app name into a string
                    // resource.
                    val bundle = Bundle()
                    bundle.putString("KEY_WEB_URL",
                            XCurrencyUrls.getOurStoryUrlFrom(this@PersonalMessageActivity,
                                    LanguageUtil.getCurrentLanguage(this@PersonalMessageActivity)))
                    bundle.putString("KEY_WEB_TITLE", String.format(resources
                            .getString(com.velreria.base.feature.R.string.personal_about),
                            AppManager.instance.applicationData.appName))
                    bundle.putString("KEY_SHARE_URL",
                            XCurrencyUrls.getOurStoryUrl(this@PersonalMessageActivity,
                                    LanguageUtil.getCurrentLanguage(this@PersonalMessageActivity)))
                    bundle.putString("KEY_SHARE_TITLE", String.format(resources
                            .getString(R.string.personal_share_title),
                            AppManager.instance.applicationData.appName))
                    startTargetActivity("XTransferWebActivity", -1, false, bundle)
                }
                findViewById<ItemView>(R.id.feedBackIv) -> {
                    val bundle = Bundle()
                    // The safe calls let these extras be null when applicationData is null.
                    bundle.putString("KEY_APPKEY", AppManager.instance.applicationData?.appKey)
                    bundle.putString("KEY_CHANNEL", AppManager.instance.applicationData?.channel)
                    bundle.putString("KEY_TOKEN", AppManager.instance.applicationData?.token)
                    startTargetActivity("FeedbackActivity", -1, false, bundle)
                }
                // The header and the user info row both go to UserInfoActivity with loginEnterType
                // 1; after login, handleLoginEnterType uses that same 1 to continue to this page.
                findViewById<ConstraintLayout>(R.id.headCl) -> {
                    startTargetActivity("UserInfoActivity", -1, true, Bundle.EMPTY,
                            1)
                }
                findViewById<ItemView>(R.id.versionTermsIv) -> {
                    startTargetActivity("VersionTermsActivity", -1,
                            false, Bundle.EMPTY)
                }
                findViewById<ItemView>(R.id.userInfoIv) -> {
                    startTargetActivity("UserInfoActivity", -1, true, Bundle.EMPTY,
                            1)
                }
            }

        }

        // Rows that refreshUserInfo sets to GONE keep this listener but cannot be tapped while
        // hidden.
        findViewById<ConstraintLayout>(R.id.headCl).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.orderIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.cardIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.moreSetIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.likeIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.aboutIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.feedBackIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.versionTermsIv).setOnClickListener(onClickListener)
        findViewById<ItemView>(R.id.userInfoIv).setOnClickListener(onClickListener)
    }

    /**
     * Without needLogin the target opens at once and requestCode is ignored. With needLogin, a
     * logged-in user gets the target with requestCode; otherwise only the login activity starts,
     * with the app data, loginEnterType and eventSource. The defaults are loginEnterType 1 and
     * eventSource 0.
     */
    private fun startTargetActivity(activityName: String, requestCode: Int, needLogin: Boolean,
                                    bundle: Bundle, loginEnterType: Int = 1, eventSource: Int = 0) {
        if (!needLogin) {
            jumpToActivity(this, activityName, bundle)
            return
        }
        if (LoginSession.isXTransferLogin(this)) {
            jumpToActivity(this, activityName, requestCode, bundle)
        } else {
            LoginSession.startLoginActivity(this, AppManager.instance.applicationData.appName,
                    AppManager.instance.applicationData?.appKey,
                    AppManager.instance.applicationData?.channel,
                    AppManager.instance.applicationData?.token,
                    loginEnterType, "", eventSource)
        }
    }

    /**
     * The application is cast to BaseApplication so the factory can build PersonalMessageViewModel
     * through ViewModelProviders.
     */
    override fun createViewModel() = ViewModelProviders.of(this, ViewModelFactory(application as BaseApplication)).get(PersonalMessageViewModel::class.java)

    override fun readIntentExtras() {
        // The screen slides in from the bottom; finish plays the matching slide-out.
        overridePendingTransition(R.anim.base_slide_in_bottom, R.anim.base_no_animation)

        val toolBar = findViewById<CommonToolBar>(R.id.toolbar)
        toolBar.setBackgroundColor(Color.TRANSPARENT)
        // The back icon is a down arrow tinted with light_info_primary, which suits the
        // slide-from-bottom entry.
        val drawable = VectorDrawableUtil.createVectorDrawable(toolBar.context, R.drawable.base_arrow_down)
        drawable.setTint(ContextCompat.getColor(toolBar.context, R.color.light_info_primary))
        toolBar.setBackDrawable(drawable)
        toolBar.setBtnBackgroundRes(R.drawable.base_ripple_rounded_oval_bg)
        // The back tap goes through onBackPressed, so the override below also logs its event.
        toolBar.setBackClickListener(View.OnClickListener { onBackPressed() })
        toolBar.titleSize = 24f
        toolBar.setStatusBarFontDark(this, R.color.light_bg_base)


        val typeFace = FontUtils.getDinRegularTypeface(this)
        findViewById<TextView>(R.id.nameTv).typeface = typeFace

        // The callback sets the order row's badge to the response count and keeps the response for
        // routing, replacing any earlier one.
        redPointManager = RedPointManager()
        redPointManager?.setUpdateRedPoint {
            findViewById<ItemView>(R.id.orderIv).setRedPoint(it.count)
            redPointResponse = it
        }

        // Uses the same app-name format as the about page title in the click handler.
        findViewById<ItemView>(R.id.aboutIv).setLeftText(String.format(resources
                .getString(R.string.personal_about),
                AppManager.instance.applicationData.appName))
    }

    /**
     * overridePendingTransition runs after super.finish so the exit animation applies to this
     * finish.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.base_no_animation, R.anim.base_slide_out_bottom)
    }

    /**
     * The manager is reset here and is only created again if readIntentExtras runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        redPointManager?.reset()
    }

    /**
     * Runs on every return to the screen, so the user info, the dialog setup and the red point
     * request all repeat and pick up login changes made on other screens.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
        //设置
        val logoutDialog = LoginSession.createLogoutDialog(this)
        // onOk clears the listener before dismissing, then redraws the header so it matches the
        // new login state.
        logoutDialog.setListener(object : TextDialog.TextDialogListener {
            override fun onOk() {
                logoutDialog.clearListenerAndDismiss()
                //logout，刷新用户信息
                refreshUserInfo()
            }

            override fun onCancel() {
                logoutDialog.dismiss()
            }

        })

        LoginSession.logout(this, AppManager.instance.applicationData?.appKey,
                AppManager.instance.applicationData?.channel,
                AppManager.instance.applicationData?.token, logoutDialog)

        // The request carries the login flag and params built from the user id, channel, version,
        // uid and last location country code; null channel and version become empty strings.
        if (redPointManager != null) {
            redPointManager!!.requestRedPoint(LoginSession.isXTransferLogin(this),
                    ApiConfig.buildParams(this, LoginSession.getUserId(this),
                                BaseApplication.instance.getChannel().orEmpty(),
                                BaseApplication.instance.appVersion.orEmpty(),
                                BaseApplication.instance.uid,
                                CurrencySettings.getLastLocationCountryCode(this)))

        }
    }

    /**
     * refresh user info
     */
    private fun refreshUserInfo() {
        // The logged-in layout needs both the login flag and a stored user; a logged-in flag with
        // a null user falls to the logged-out branch.
        val user: User? = LoginSession.getUser(this)
        if (LoginSession.isXTransferLogin(this) && user != null) {
            // A blank name fills the greeting format with the set-name prompt, so name "" gives
            // personal_hi_name filled with personal_set_name.
            findViewById<TextView>(R.id.nameTv).text =
                    if (TextUtils.isEmpty(user.name)) String.format(resources.getString(R.string.personal_hi_name), resources
                            .getString(R.string.personal_set_name)) else
                        String.format(resources
                                .getString(R.string.personal_hi_name), user.name)
            // load avatar
            Glide.with(this).load(user.avatar).into(findViewById<RoundedImageView>(R.id.headImg))
            // When logged in, every row is shown, and moreSetIv sits right under the rows with
            // zero top margin and only its bottom corners rounded, closing the card section.
            findViewById<ItemView>(R.id.orderIv).visibility = View.VISIBLE
            findViewById<View>(R.id.orderLine).visibility = View.VISIBLE
            findViewById<ItemView>(R.id.cardIv).visibility = View.VISIBLE
            findViewById<ItemView>(R.id.userInfoIv).visibility = View.VISIBLE
            findViewById<View>(R.id.userInfoLine).visibility = View.VISIBLE
            (findViewById<ItemView>(R.id.moreSetIv).layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            findViewById<ItemView>(R.id.moreSetIv)
                    .setBackgroundResource(R.drawable.white_corners_bottom_bg)
            // View.foreground needs API 23 (M), so older devices keep only the background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ItemView>(R.id.moreSetIv).foreground =
                        ContextCompat.getDrawable(this,
                                R.drawable.base_ripple_bottom_rounded_rectangle_bg)
            }
        } else {
            findViewById<TextView>(R.id.nameTv).text =
                    resources.getString(R.string.personal_click_to_login)
            findViewById<RoundedImageView>(R.id.headImg).setImageDrawable(VectorDrawableUtil.createVectorDrawable(this, R.drawable.base_account_default_head))
            // When logged out, the order and card rows appear only if
            // AppConfigUtil.isFeatureEnabled, and tapping them leads to login.
            if (AppConfigUtil.isFeatureEnabled(this)) {
                findViewById<ItemView>(R.id.orderIv).visibility = View.VISIBLE
                findViewById<View>(R.id.orderLine).visibility = View.VISIBLE
                findViewById<ItemView>(R.id.cardIv).visibility = View.VISIBLE
            } else {
                findViewById<ItemView>(R.id.orderIv).visibility = View.GONE
                findViewById<View>(R.id.orderLine).visibility = View.GONE
                findViewById<ItemView>(R.id.cardIv).visibility = View.GONE
            }
            // moreSetIv then stands as its own card, with a 16dp top margin and rounded corners on
            // all sides.
            findViewById<ItemView>(R.id.userInfoIv).visibility = View.GONE
            findViewById<View>(R.id.userInfoLine).visibility = View.GONE
            (findViewById<ItemView>(R.id.moreSetIv).layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtils.dp2px(this, 16f)
            findViewById<ItemView>(R.id.moreSetIv)
                    .setBackgroundResource(R.drawable.white_corners_bg)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<ItemView>(R.id.moreSetIv).foreground =
                        ContextCompat.getDrawable(this,
                                R.drawable.base_ripple_rounded_rectangle_bg)
            }
        }

        // The user info badge is 1 when either the phone or email platform is missing and 0 only
        // when both exist; this runs in both branches, though the row is hidden when logged out.
        if (LoginSession.getPhonePlatform(this) == null || LoginSession.getEmailPlatform(this) == null) {
            findViewById<ItemView>(R.id.userInfoIv).setRedPoint(1)
        } else {
            findViewById<ItemView>(R.id.userInfoIv).setRedPoint(0)
        }
    }

    /**
     * Acts only when the result intent carries a nonzero login_enter_type and the user is now
     * logged in; type 1, sent by the header and user info row, opens UserInfoActivity and
     * registers the push alias, and other types are ignored.
     */
    private fun handleLoginEnterType(data: Intent?) {
        if (data != null && data.hasExtra("login_enter_type")) {
            val enterType = data.getIntExtra("login_enter_type",
                    0)
            if (enterType != 0 && LoginSession.isXTransferLogin(this)) {
                when (enterType) {
                    1 -> {
                        jumpToActivity(this, "UserInfoActivity", Bundle.EMPTY)
                        registerPushAlias()
                    }
                }
            }

        }
    }

    /**
     * Registration runs 200 ms after posting, on a Handler bound to the calling thread's looper,
     * and only if the user was logged in when this was called.
     */
    private fun registerPushAlias() {
        if (LoginSession.isXTransferLogin(this)) {
            Handler().postDelayed({
                //注册push alias
                PushManager.getInstance().register(this,
                        DeviceInfoHelper.buildDevInfo(this, LoginSession.getUserId(this)))
            }, 200)
        }
    }

    /**
     * Dispatch is on resultCode, not requestCode: 555 calls onRefreshRequested, and 1008 carries
     * the login result into handleLoginEnterType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            555 -> {
                onRefreshRequested()
            }
            1008 -> {
                handleLoginEnterType(data)
            }
        }
    }

    /**
     * When logged in, opens the list URL built from channel, analytics uuid and user id in the web
     * activity with no title bar; the as? cast means nothing opens if the application is not a
     * BaseApplication. When logged out, starts login with loginEnterType 1 and eventSource 9.
     */
    private fun callOpenAccountPage() {
        when {
            LoginSession.isXTransferLogin(this) -> {
                val bundle = Bundle()
                bundle.putString("KEY_WEB_URL", XCurrencyUrls.getEduListUrl(
                        BaseApplication.instance.getChannel().orEmpty(),
                        ZTAnalysisSDK.uuid(),
                        LoginSession.getUserId(this)))
                bundle.putBoolean("KEY_NO_TITLE_BAR", true)
                (application as? BaseApplication)?.jumpToActivity(this, "XTransferWebActivity", -1, bundle)
            }
            else -> LoginSession.startLoginActivity(this,
                    AppManager.instance.applicationData.appName,
                    AppManager.instance.applicationData?.appKey,
                    AppManager.instance.applicationData?.channel,
                    AppManager.instance.applicationData?.token,
                    1, "",
                    9)
        }
    }

    /**
     * The event is logged after the default back handling, with the sixth entry of photoStepCodes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker2.trackCurrencyHomepageOpen(this, EventTracker2.photoStepCodes[5])
    }
}
