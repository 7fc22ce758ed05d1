/*
 * Builds and drives the app's home screen: an account header, a horizontal row of service cards,
 * an optional feedback entry and a rotating globe revealed once the content is shown. On start,
 * readIntentExtras records analytics, fills the card list and then decides between handling a push
 * intent, opening a splash screen or auto-clicking a card. Splash results, deep links and results
 * from other screens all end in a simulated click on the card with the matching view tag (4097 to
 * 4100). Extras such as path, utm_term and extra_query are stored on the activity's own intent,
 * then read and removed by the tag-4099 click handler. onResume refreshes account info, red points
 * and the card list, and onPause and onDestroy stop the globe and release repository observers.
 */
package com.velreria.home_page.feature

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.loopj.android.image.WebImageCache
import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.EventTracker
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.ImageUrlResolver
import com.velreria.base.feature.analytics.ColorUtils
import com.velreria.base.feature.analytics.DeviceInfoHelper
import com.velreria.base.feature.analytics.SharedPrefs
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.base.feature.ui.guid.GuidePrefs
import com.velreria.base.feature.ui.dialog.TextDialog
import com.velreria.currency.CurrencyManager
import com.velreria.home_page.feature.helper.FinancialServicesHelper
import com.velreria.home_page.feature.helper.HomeLogoHelper
import com.velreria.home_page.feature.earth.EarthView
import com.velreria.home_page.feature.financial_services.FinancialServicesDataAdapter
import com.velreria.home_page.feature.financial_services.FinancialServicesDecoration
import com.velreria.login.feature.account.LoginSession
import com.velreria.push.helper.PushManager
import com.velreria.ui.util.DensityUtils
import com.velreria.ztanalysis.ZTAnalysisSDK
import com.umeng.analytics.MobclickAgent
import velreria.base.feature.AppManager
import velreria.base.feature.BaseAppConfigActivity
import velreria.base.feature.BaseApplication
import velreria.base.feature.jumpToActivity
import velreria.base.feature.h5.H5UrlBuilder
import velreria.base.feature.red_point.RedPointManager
import velreria.base.feature.theme.ThemeHelper
import velreria.base.feature.ui.toolbar.CommonStatusBar
import velreria.base.feature.util.AppConfigUtil
import velreria.base.feature.util.DeadlineUtils
import velreria.base.feature.util.FeatureSwitch
import velreria.base.feature.util.PushRouter
import velreria.base.feature.util.ShapeDrawables
import velreria.base.feature.util.ToastManager
import velreria.setting.feature.currency.CurrencySettings

/**
 * Home screen activity; its view model comes from createViewModel and the remote config hooks are
 * inherited from BaseAppConfigActivity.
 */
class HomePageActivity : BaseAppConfigActivity<HomePageViewModel>() {
    override fun getAppType(): Int {
        return 0
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.home_page_activity

    /**
     * Created at the end of readIntentExtras, so it is null before that; onResume, onNewIntent and
     * onDestroy check it for null before use.
     */
    private var redPointHelper: RedPointManager? = null

    //用于双击退出app,记录上次后退键按下的时间戳
    private var lastBackPressTime: Long = 0

    override fun getModuleName(): String = "none"

    /**
     * Assigned once in readIntentExtras; holds the card list that the tag-based click helpers
     * search.
     */
    private var financialServicesAdapter: FinancialServicesDataAdapter? = null

    /**
     * Created lazily inside the pre-draw listener set up by layoutEarthView, so it stays null
     * until showContent has run and a frame has been laid out.
     */
    private var earthView: EarthView? = null

    /**
     * Left empty, so config load and agreement changes need no reaction on this screen.
     */
    override fun onConfigLoaded(isClearAll: Boolean) {
    }

    override fun onAgreementChanged(ok: Boolean) {
    }

    /**
     * Builds the view model through ViewModelFactory with the BaseApplication instance, so the
     * provider returns the same instance for this activity across calls.
     */
    override fun createViewModel(): HomePageViewModel {
        val application = application as BaseApplication
        return ViewModelProviders.of(
                this,
                ViewModelFactory(application))
                .get(HomePageViewModel::class.java)
    }

    /**
     * Makes the loading observer call requestAppData at most once per activity instance, however
     * often loading emits.
     */
    private var isHomeDataLoaded = false
    /**
     * Kept so onDestroy can detach the same observer instance from the repository's loading
     * LiveData.
     */
    private var stateObserver: Observer<Boolean>? = null

    /**
     * Routes three header views through one listener; the when branches compare the clicked view
     * with freshly looked-up views, and only the account layout opens another page.
     */
    override fun initViews() {
        val clickListener = View.OnClickListener { view ->
            when (view) {
                findViewById(R.id.accountSettingLayout) as ConstraintLayout -> {
                    EventTracker2.trackCurrencyHomepageClick(this, EventTracker2.documentTypeCodes[4])
                    // needLogin is false, so openPage jumps directly and the request code and
                    // login source are ignored.
                    openPage("PersonalMessageActivity", -1, false, Bundle.EMPTY, null, 0)
                }
                findViewById(R.id.logoIv) as ImageView -> {
                    EventTracker2.trackCurrencyHomepageClick(this, EventTracker2.documentTypeCodes[6])
                }
                findViewById(R.id.earthFl) as FrameLayout -> {
                    EventTracker2.trackCurrencyHomepageClick(this, EventTracker2.documentTypeCodes[5])
                }
            }
        }
        (findViewById(R.id.accountSettingLayout) as ConstraintLayout).setOnClickListener(clickListener)
        (findViewById(R.id.logoIv) as ImageView).setOnClickListener(clickListener)
        (findViewById(R.id.earthFl) as FrameLayout).setOnClickListener(clickListener)
    }

    /**
     * Runs the startup sequence: analytics setup, widget-launch logging, location and push setup,
     * card list creation and wiring, then one of three start paths; observeDataChanges comes last
     * so the first config request follows the repository's loading signal.
     */
    override fun readIntentExtras() {
        EventTracker2.trackCurrencyHomepageOpen(this, EventTracker2.photoStepCodes[0])
        EventTracker2.setFirebaseUuid(this, ZTAnalysisSDK.uuid())
        EventTracker2.setFirebaseUserId(this, LoginSession.getUserId(this))
        (findViewById(R.id.commonStatusBar) as CommonStatusBar).setStatusBarDark(this, R.color.light_bg_base)
        //禁用默认的异常捕获
        MobclickAgent.setCatchUncaughtExceptions(false)
        ZTAnalysisSDK.setAppOnStart()
        MobclickAgent.onEvent(this, "app_open_start")

        // Widget launches log one event per widget type: 1 and 2 each have their own event, and
        // any other type logs nothing.
        if (intent.getBooleanExtra("START_BY_WIDGET", false)) {
            val type = intent.getIntExtra("WIDGET_TYPE", 0)
            if (type == 1) {
                EventTracker.logWidgetQuoteClick()
            } else if (type == 2) {
                EventTracker.logWidgetSwitchClick()
            }
        }
        //未开启定位权限时清除定位信息
        if (!(AppManager.get().getRepository()?.hasLocationPermission() ?: false)) {
            // Without location permission the saved last location code is overwritten so a stale
            // location isn't reused.
            CurrencySettings.setLastLocationCode(this, "###")
        }
        //注册Push别名
        registerPushAlias()
        checkLoginState()

        setupCurrencyConfig()

        /** Logo  */
        (this.findViewById(R.id.logoIv) as ImageView).setImageDrawable(HomeLogoHelper.getLogo(this))

        /** 停运反馈  */
        val isOpenClosedLine = FeatureSwitch.isEnabled()
        // The feedback entry is shown only when the feature switch is on and the app is not the
        // XTransfer variant; otherwise it keeps its layout visibility.
        if (isOpenClosedLine && !AppConfigUtil.isXTransferApp(this)) {
            (findViewById(R.id.closed_feedback) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.closed_feedback) as TextView).background = ShapeDrawables.createShape(ContextCompat.getColor(this, R.color.light_bg_normal), ContextCompat.getColor(this, R.color.light_bg_normal), 0, DensityUtils.dpToPx(this, 6F).toFloat())
            (findViewById(R.id.closed_feedback) as TextView).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("KEY_WEB_URL", "https://survey.example/feedback")
                bundle.putBoolean("KEY_NO_TITLE_BAR", false)
                jumpToActivity(this@HomePageActivity, this@HomePageActivity, "XTransferWebActivity", bundle, null)
            }
            val drawable = VectorDrawableUtil.createVectorDrawable(this, R.drawable.home_page_feedback_fill)
            (findViewById(R.id.closed_feedback) as TextView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        /** 理财服务  */
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (findViewById(R.id.financial_services_data) as RecyclerView).layoutManager = layoutManager
        // isXTransfer is passed to the adapter, which can change how the cards are drawn between
        // the two app variants.
        val isXTransfer = AppConfigUtil.isXTransferApp(this)
        val financialServicesData = FinancialServicesHelper.loadServices(this)
        financialServicesAdapter = FinancialServicesDataAdapter(isXTransfer, (findViewById(R.id.financial_services_data) as RecyclerView), financialServicesData)
        // Cards are told apart by view tag: 4097 opens the calculator, 4098 real-time rates, 4099
        // the XRemit web flow and 4100 the ETransfer page; every click, whatever the tag, also
        // schedules showContent 600 ms later.
        financialServicesAdapter!!.setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener { adapter, view, position ->
            when (view.tag) {
                4097 -> {
                    //埋点
                    EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, EventTracker2.documentTypeCodes[0])
                    val colorStartBg = ContextCompat.getColor(this@HomePageActivity, R.color.home_page_calculator_pressed_color)
                    jumpToActivity(this@HomePageActivity, this@HomePageActivity, "CalculatorActivity",
                            997, createTransitionBundle(view, colorStartBg), null)
                }
                4098 -> {

                    EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, EventTracker2.documentTypeCodes[1])
                    val colorStartBg = ContextCompat.getColor(this@HomePageActivity, R.color.home_page_realrate_pressed_color)
                    jumpToActivity(this@HomePageActivity, this@HomePageActivity, "RealTimeRatesActivity",
                            998, createTransitionBundle(view, colorStartBg), null)
                }
                4099 -> {
                    // The first click on this card during a first launch logs a separate event
                    // code and marks the card as clicked, and notifyDataSetChanged redraws the
                    // list so the adapter can reflect that flag.
                    if (GuidePrefs.isFirstLaunch(this@HomePageActivity) && !CurrencySettings.isXtransferCardClicked(this@HomePageActivity)) {
                        EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, 9)
                        CurrencySettings.setXtransferCardClicked(this@HomePageActivity, true)
                        adapter.notifyDataSetChanged()
                    } else {
                        EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, EventTracker2.documentTypeCodes[2])
                    }
                    val colorStartBg = ContextCompat.getColor(this@HomePageActivity, R.color.home_page_xtransfer_pressed_color)
                    val bundle = createTransitionBundle(view, colorStartBg)
                    val userId = LoginSession.getUserId(this@HomePageActivity)
                    // 拼装H5地址
                    var webViewUrls = H5UrlBuilder.buildUserUrl(this@HomePageActivity, userId)
                    val utmTerm = intent.getStringExtra("utm_term")
                    val sellCur = H5UrlBuilder.resolveSellCur(utmTerm,
                            this@HomePageActivity)
                    if (sellCur != null) {
                        webViewUrls = H5UrlBuilder.appendParam(webViewUrls, "sellCur", sellCur)
                    }
                    val deepLinkPath = intent.getStringExtra("path")
                    if (deepLinkPath != null) {
                        webViewUrls = H5UrlBuilder.appendParam(webViewUrls, "deepLinkPath", deepLinkPath)
                        val extraQuery = intent.getStringExtra("extra_query")
                        if (extraQuery != null) {
                            webViewUrls += "?$extraQuery"
                        }
                    }
                    // The route always starts at /order/home; when extra_query is present it is
                    // appended, e.g. extra_query "a=1" gives "/order/home?a=1".
                    val extraQuery = intent.getStringExtra("extra_query")
                    var path = if (extraQuery != null) "/order/home?$extraQuery" else "/order/home"
                    bundle.putString("webview_options", webViewUrls)
                    bundle.putString("path", path)
                    jumpToActivity(this@HomePageActivity, this@HomePageActivity, "XRemitActivity", 999, bundle, null)
                    // The deep-link extras are removed after the jump so a later click on this
                    // card starts without them; handleDeepLink and onActivityResult put them back
                    // on the intent right before clicking it.
                    intent.removeExtra("path")
                    intent.removeExtra("query")
                    intent.removeExtra("utm_term")
                    intent.removeExtra("extra_query")
                }
                4100 -> {

                    EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, EventTracker2.documentTypeCodes[3])
                    val colorStartBg = ContextCompat.getColor(this@HomePageActivity, R.color.home_page_etransfer_pressed_color)
                    val bundle = createTransitionBundle(view, colorStartBg)
                    // ETransfer gets no title bar and is told to delay loading its web content.
                    bundle.putBoolean("KEY_NO_TITLE_BAR", true)
                    bundle.putBoolean("KEY_IS_DELAY_LOAD_WEB", true)
                    jumpToActivity(this@HomePageActivity, this@HomePageActivity, "ETransferActivity", bundle, null)
                }
            }
            (findViewById<View>(R.id.financial_services_data) as RecyclerView).postDelayed({
                this@HomePageActivity.showContent()
            }, 600)
        })
        (findViewById(R.id.financial_services_data) as RecyclerView).adapter = financialServicesAdapter
        //留个面积
        (findViewById(R.id.financial_services_data) as RecyclerView).addItemDecoration(FinancialServicesDecoration(DensityUtils.dpToPx(this@HomePageActivity, 8F), DensityUtils.dpToPx(this@HomePageActivity, 24F)))
        (findViewById(R.id.financial_services_data) as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the start of a user drag is logged; settling and idle states log nothing.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventTracker2.trackCurrencyHomepageClick(this@HomePageActivity, EventTracker2.documentTypeCodes[7])
                }
            }
        })

        //设置字体
        (findViewById(R.id.financialServices) as TextView).typeface = FontUtils.getDinRegularTypeface(this)
        (findViewById(R.id.accountName) as TextView).typeface = FontUtils.getDinRegularTypeface(this)
        (findViewById(R.id.accountSetting) as TextView).typeface = FontUtils.getDinRegularTypeface(this)
        // Three start paths: a handled push intent shows content after 400 ms; a due splash with a
        // cached image opens the splash screen for result 4113; otherwise the card chosen by
        // OPEN_ITEM_POSITION_TYPE is auto-clicked.
        val pushIntent = intent
        if (PushRouter.handleIntent(pushIntent)) {
            (findViewById<View>(R.id.financial_services_data) as RecyclerView).postDelayed({
                this@HomePageActivity.showContent()
            }, 400)
        } else if (shouldShowSplash() && hasPopImage()) {
            // The XTransfer variant opens its own splash activity, and both use request code 4113,
            // which onActivityResult passes to handleDeepLink.
            if (AppConfigUtil.isXTransferApp(this)) {
                jumpToActivity(this, this, "XTransferSplashActivity", 4113, Bundle.EMPTY)
            } else {
                jumpToActivity(this, this, "XCurrencySplashActivity", 4113, Bundle.EMPTY)
            }
            (findViewById<View>(R.id.financial_services_data) as RecyclerView).postDelayed({
                // Behind the splash, content is revealed only when the home page setting is the
                // main page.
                if (CurrencySettings.getHomePageValue(this@HomePageActivity) == "KEY_SETTING_HOME_PAGE_MAIN") {
                    this@HomePageActivity.showContent()
                }
            }, 400)
        } else {
            // findPosition maps the OPEN_ITEM_POSITION_TYPE extra (default 0) to a list position,
            // and clickItemAt clicks the card there.
            clickItemAt(financialServicesAdapter?.findPosition(intent.getIntExtra("OPEN_ITEM_POSITION_TYPE", 0)) ?: throw NullPointerException())
        }
        redPointHelper = RedPointManager()
        // The red point callback is empty, so red point updates cause no change on this screen.
        redPointHelper!!.setUpdateRedPoint { }
        observeDataChanges()
    }

    /**
     * A splash is due only when no user agreement is pending, the config has a pop, its category
     * is "splash", its id differs from the saved splash id and its deadline is empty or not yet
     * passed.
     */
    private fun shouldShowSplash(): Boolean {
        if (needsUserAgreement()) return false
        val config = AppConfigStore.getAppConfig(this)
        if (config?.pop != null) {
            val savedPopId = AppConfigStore.getSplashId(this)
            val isNewPop = !TextUtils.equals(config.pop.id, savedPopId)
            val isDeadlineValid = if (!TextUtils.isEmpty(config?.pop?.deadline)) {
                val deadline = (config?.pop ?: null)!!.deadline
                DeadlineUtils.isBeforeDeadline(deadline)
            } else {
                true
            }
            // Because readIntentExtras evaluates this before hasPopImage with &&,
            // getCachedPopImage only runs once pop is known to be non-null.
            return TextUtils.equals(config.pop.category, "splash") && isNewPop && isDeadlineValid
        }
        return false
    }

    /**
     * True only when the pop image for the current size is already in the web image cache; nothing
     * is downloaded here.
     */
    private fun hasPopImage(): Boolean {
        return getCachedPopImage() != null
    }

    /**
     * Runs at startup through the base class and on every onResume; removing the source extra
     * makes a push launch open the tag-4099 card only once.
     */
    override fun onConfigComplete() {
        val source = intent.getStringExtra("source")
        if ("push" == source) {
            intent.removeExtra("source")
            financialServicesAdapter?.data?.let { data ->
                (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                        ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(data, 4099))
                        ?.callOnClick()
            }
        }
    }

    //双击退出程序
    override fun onBackPressed() {
        // The first press only shows a hint toast, with text depending on the app variant; the
        // activity is closed only by a second press that counts as in time.
        val hasTwiceClickBackPress = isSecondBackPressInTime()
        if (!hasTwiceClickBackPress) {
            if (AppConfigUtil.isXTransferApp(this)) {
                ToastManager.showToastRes(R.string.xtransfer_tab_twice_back)
            } else {
                ToastManager.showToastRes(R.string.plus_tab_twice_back)
            }
        } else {
            super.onBackPressed()
        }
    }

    //按下返回键
    private fun isSecondBackPressInTime(): Boolean {
        // Example: a press at 10,000 ms is stored; a press at 10,800 ms is 800 ms later and
        // returns true; a press at 12,500 ms is 1,700 ms later, so it becomes the new reference
        // time and returns false.
        if (lastBackPressTime == 0L) {
            lastBackPressTime = System.currentTimeMillis()
            return false
        } else {
            //连续2次点击间隔不超过1秒则退出，否则提示用户再按一次
            if (System.currentTimeMillis() - lastBackPressTime <= 1000) {
                return true
            } else {
                lastBackPressTime = System.currentTimeMillis()
            }
        }
        return false
    }

    /**
     * Releases what this screen attached: red point state, the loading observer, the repository's
     * LiveData values and the globe rotation.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (redPointHelper != null) {
            redPointHelper!!.reset()
        }

        stateObserver?.let {
            AppManager.get().getRepository()?.loading?.removeObserver(it)
        }
        AppManager.get().getRepository()?.resetAllLiveData()
        earthView?.stopAutoRotate()
    }

    /**
     * 配置App相关的数据
     */
    private fun setupCurrencyConfig() {
        // Reporting runs only when the usual currency list is non-null; an empty list still
        // reports, with "CNY" as the default code.
        val unpinCurrencies = CurrencySettings.getCommonUsualCurrencies(this)

        if (unpinCurrencies != null) {
            val hasCurrencies = unpinCurrencies.isNotEmpty()
            // 更新货币关注个数的埋点
            var fiatCount = 0
            var cryptoCount = 0
            var preciousMetalCount = 0

            val defaultUnpinCode = if (hasCurrencies) unpinCurrencies[0].code else "CNY"

            // 根据关注个数来触发更新货币关注个数的埋点

            val concernCurrenciesJson = SharedPrefs.getString(this, "CONCERN_CURRENCY", "")
            val concernCurrencies = CurrencySettings.parseJsonStringList(concernCurrenciesJson)
            if (concernCurrencies.size > 0) {
                EventTracker.logOptionalCurrency(this, concernCurrencies, defaultUnpinCode)
            }

            // Each followed code is counted in the first matching group (fiat, then crypto, then
            // precious metal); codes unknown to CurrencyManager are skipped. Example: two fiat
            // codes and one crypto code log (1, 2) and (2, 1), and there is no call for group 3.
            concernCurrencies.forEachIndexed { _, code ->
                val currency = CurrencyManager.get().getCurrency(code)
                if (currency != null) {
                    if (currency.isFiat) {
                        fiatCount++
                    } else if (currency.isCrypto) {
                        cryptoCount++
                    } else if (currency.isPreciousMetal) {
                        preciousMetalCount++
                    }
                }
            }

            if (fiatCount != 0) {
                EventTracker.logOptionalCurrencyQuantity(1, fiatCount)
            }
            if (cryptoCount != 0) {
                EventTracker.logOptionalCurrencyQuantity(2, cryptoCount)
            }
            if (preciousMetalCount != 0) {
                EventTracker.logOptionalCurrencyQuantity(3, preciousMetalCount)
            }

            EventTracker.logCalculatorSource(1)


            // 更新主页设置埋点
            val themeHelper = ThemeHelper(this)
            val currentTheme = themeHelper.getCurrentTheme()
            // Personal settings are logged only when ThemeHelper returns a current theme.
            if (currentTheme != null) {
                EventTracker.logPersonalSetting(this,
                        SharedPrefs.getBooleanDefaultTrue(this, "SHARE_CURRENCYSYMBOL_ENABLE_KEY"),
                        CurrencySettings.getDefaultValue(this),
                        CurrencySettings.getDefaultFiatValue(this),
                        CurrencySettings.getDefaultCryptoValue(this),
                        CurrencySettings.isCurrencySymbolEnabled(this),
                        CurrencySettings.getLanguage(this),
                        CurrencySettings.isRedUpGreenDown(this),
                        currentTheme.isSimple(),
                        CurrencySettings.getDefaultValue(this),
                        CurrencySettings.getPreciousMetalUnitCode(this),
                        CurrencySettings.getHomePageIndex(this))
            }
        }
    }

    private fun checkLoginState() {
        LoginSession.isXTransferLogin(this)
    }

    /**
     * When needLogin is true and the user is logged in, the jump carries requestCode; when not
     * logged in, the login screen opens with loginSource instead. When needLogin is false, the
     * jump ignores requestCode.
     */
    private fun openPage(page: String, requestCode: Int, needLogin: Boolean, bundle: Bundle?, shareView: Bundle?, loginSource: Int) {
        if (needLogin) {
            if (LoginSession.isXTransferLogin(this)) {
                jumpToActivity(this, this, page, requestCode, bundle, shareView)
            } else {
                LoginSession.startLoginActivity(this, AppManager.get().getAppInfo().appId, AppManager.get().getAppInfo().getAppKey(), AppManager.get().getAppInfo().getAppSecret(), AppManager.get().getAppInfo().getChannel(), loginSource, "", 4)

            }
        } else {
            jumpToActivity(this, this, page, bundle, shareView)
        }
    }

    /**
     * 注册PushAlias
     */
    private fun registerPushAlias() {
        // Push registration happens only for a logged-in user and is delayed by 200 ms, sending
        // device info built with the user id.
        if (LoginSession.isXTransferLogin(this)) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    PushManager.getInstance().register(this@HomePageActivity, DeviceInfoHelper.buildDevInfo(this@HomePageActivity, LoginSession.getUserId(this@HomePageActivity)))
                }
            }, 200)
        }
    }

    /**
     * A new intent refreshes red points only when it carries isUpdateRedPoint set to true; its
     * other extras are not read here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.getExtras()
        if (bundle != null && bundle.getBoolean("isUpdateRedPoint", false)) {
            if (redPointHelper != null) {
                redPointHelper!!.requestRedPoint(LoginSession.isXTransferLogin(this), ApiConfig.buildParams(
                        this,
                        LoginSession.getUserId(this),
                        BaseApplication.get().getAppKey(),
                        BaseApplication.get().getAppSecret(),
                        BaseApplication.get().getChannel(),
                        CurrencySettings.getLastLocationCountryCode(this)))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        earthView?.stopAutoRotate()
    }

    /**
     * Resumes the globe, refreshes the header and red points, hands a logout dialog to
     * LoginSession, then reloads the card list and reruns the push check in onConfigComplete.
     */
    override fun onResume() {
        super.onResume()
        earthView?.startAutoRotate()
        refreshAccountInfo()

        val dialog = LoginSession.createLogoutDialog(this)
        dialog.setListener(object : TextDialog.TextDialogListener {
            override fun onOk() {
                // After OK the listener is cleared before dismissal and the header is redrawn to
                // reflect the login state.
                dialog.clearListenerAndDismiss()
                refreshAccountInfo()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
        LoginSession.logout(this,
                AppManager.get().getAppInfo()?.getAppKey(), AppManager.get().getAppInfo()?.getAppSecret(),
                AppManager.get().getAppInfo()?.getChannel(),
                dialog)

        if (redPointHelper != null) {
            redPointHelper!!.requestRedPoint(LoginSession.isXTransferLogin(this), ApiConfig.buildParams(
                    this,
                    LoginSession.getUserId(this),
                    BaseApplication.get().getAppKey(),
                    BaseApplication.get().getAppSecret(),
                    BaseApplication.get().getChannel(),
                    CurrencySettings.getLastLocationCountryCode(this)))
        }

        // The card list is rebuilt on every resume, so the tag-based lookups below find positions
        // in the current list.
        financialServicesAdapter?.setList(FinancialServicesHelper.loadServices(this))
        onConfigComplete()
    }

    /**
     * A logged-in user with a profile gets their name (or a placeholder text when it is empty) and
     * their avatar loaded by Glide; otherwise the header falls back to default text and a default
     * head icon, and the settings line is hidden.
     */
    private fun refreshAccountInfo() {
        val user = LoginSession.getUser(this)

        if (LoginSession.isXTransferLogin(this) && user != null) {
            (findViewById(R.id.accountSetting) as TextView).visibility = View.VISIBLE
            if (TextUtils.isEmpty(user.name)) {
                (findViewById(R.id.accountName) as TextView).text = resources.getString(R.string.home_page_no_set_name)
            } else {
                (findViewById(R.id.accountName) as TextView).text = user.name
            }
            (findViewById(R.id.accountSetting) as TextView).text = resources.getString(R.string.home_page_account_and_setting)
            Glide.with(this)
                    .load(user.avatar)
                    .into((findViewById(R.id.accountIcon) as ImageView))
        } else {
            (findViewById(R.id.accountSetting) as TextView).visibility = View.GONE
            (findViewById(R.id.accountName) as TextView).text = resources.getString(R.string.home_page_account_settings)
            (findViewById(R.id.accountSetting) as TextView).text = ""
            (findViewById(R.id.accountIcon) as ImageView).setImageDrawable(VectorDrawableUtil.createVectorDrawable(this, R.drawable.base_account_default_head))
        }
    }

    /**
     * Config handling is enabled only when the user's home page setting is the main page.
     */
    override fun isAppConfigEnabled(): Boolean = "KEY_SETTING_HOME_PAGE_MAIN" == CurrencySettings.getHomePageValue(this)

    /**
     * Packs what the target screen needs for its reveal animation. Example: a card at window
     * position (40, 900) measuring 300×200 gives a center of (190, 1000).
     */
    private fun createTransitionBundle(view: View, pressedColor: Int): Bundle {
        val bundle = Bundle()
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val centerPointX = location[0] + view.measuredWidth / 2
        val centerPointY = location[1] + view.measuredHeight / 2
        // The window color is the base background at half alpha.
        bundle.putInt("WINDOW_COLOR", ColorUtils.withAlpha(ContextCompat.getColor(this, R.color.light_bg_base), 0.5f))
        bundle.putInt("CENTER_POINT_X", centerPointX)
        bundle.putInt("CENTER_POINT_Y", centerPointY)
        bundle.putInt("PRESSED_COLOR", pressedColor)
        // Enter animation is requested only after showContent has run at least once.
        bundle.putBoolean("IS_START_ENTER_ANIMATION", isContentShown)
        return bundle
    }

    /**
     * Posted to the list so layout has finished; if no view exists at position (for example it is
     * off screen), the safe calls make the click a no-op. Position 0 with the main home page
     * setting only reveals content.
     */
    private fun clickItemAt(position: Int) {
        (findViewById<View>(R.id.financial_services_data) as RecyclerView).post(object : Runnable {
            override fun run() {
                if (CurrencySettings.getHomePageValue(this@HomePageActivity) == "KEY_SETTING_HOME_PAGE_MAIN" && position == 0) {
                    this@HomePageActivity.showContent()
                } else {
                    (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager?.findViewByPosition(position)?.callOnClick()
                }
            }
        })
    }

    /**
     * An OK splash result (4113) goes to handleDeepLink, and an OK result for 4114 or 4115
     * auto-clicks position 0. Result code 4115 copies deep-link extras onto this intent and clicks
     * the tag-4099 card; result code 4116 clicks the tag-4100 card.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4113) {
                handleDeepLink(data)
            } else if (requestCode == 4115 || requestCode == 4114) {
                clickItemAt(0)
            }
        } else if (resultCode == 4115) {
            // Without a card list there is nothing to click, so the result is dropped.
            val services = financialServicesAdapter?.data ?: return
            data?.let {
                it.getStringExtra("path")?.let {
                    intent.putExtra("path", it)
                }
                it.getStringExtra("query")?.let {
                    intent.putExtra("query", it)
                }
                it.getStringExtra("extra_query")?.let {
                    intent.putExtra("extra_query", it)
                }
                it.getStringExtra("utm_term")?.let {
                    intent.putExtra("utm_term", it)
                }
            }
            (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                    ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(services, 4099))
                    ?.callOnClick()
        } else if (resultCode == 4116) {
            val services = financialServicesAdapter?.data ?: return
            (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                    ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(services, 4100))
                    ?.callOnClick()
        }
    }

    /**
     * A null result auto-clicks position 0. With a log extra, the log value selects the activities
     * web page (request 4114), the tag-4099 card with utm_term and query copied, or opening the
     * link itself. Without one, an empty or null link clicks position 0; links matching the promo
     * prefix or one of the two listed hosts copy utm_term, path and query and click tag 4099;
     * links with the learn prefix click tag 4100; any other link is opened by AppManager.
     */
    private fun handleDeepLink(data: Intent?) {
        if (data != null) {
            if (data.hasExtra("link")) {
                val link = data.getStringExtra("link")
                val uri = Uri.parse(link)
                if (data.hasExtra("log") && !TextUtils.isEmpty(data.getStringExtra("log"))) {
                    val type = data.getStringExtra("log")
                    if (TextUtils.equals(type, "jjhdrbkp")) {
                        jumpToActivity(this, this, "XTransferWebActivityForActivities", 4114, Bundle.EMPTY)
                    } else if (TextUtils.equals(type, "jjhdkp")) {
                        uri.getQueryParameter("utm_term")?.let {
                            intent.putExtra("utm_term", it)
                        }

                        uri.query?.let {
                            intent.putExtra("extra_query", it)
                        }

                        (findViewById<View>(R.id.financial_services_data) as RecyclerView).post {
                            val services = financialServicesAdapter?.data ?: return@post
                            (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                                    ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(services, 4099))
                                    ?.callOnClick()
                        }
                    } else {
                        link?.let {
                            AppManager.get().openUrlForResult(this, it)
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(link)) {
                        clickItemAt(0)
                    } else if (link == null) {
                        return
                    } else if (link.toString().contains("https://promo.example/link")
                            || uri.host == "pro.transfer.example" || uri.host == "transfer.example") {
                        uri.getQueryParameter("utm_term")?.let {
                            intent.putExtra("utm_term", it)
                        }
                        uri.path?.let {
                            intent.putExtra("path", it)
                        }
                        uri.query?.let {
                            intent.putExtra("extra_query", it)
                        }
                        (findViewById<View>(R.id.financial_services_data) as RecyclerView).post {
                            val services = financialServicesAdapter?.data ?: return@post
                            (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                                    ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(services, 4099))
                                    ?.callOnClick()
                        }
                    } else if (link.toString().contains("https://learn.transfer.example")) {
                        (findViewById<View>(R.id.financial_services_data) as RecyclerView).post {
                            val services = financialServicesAdapter?.data ?: return@post
                            (findViewById<View>(R.id.financial_services_data) as RecyclerView)?.layoutManager
                                    ?.findViewByPosition(FinancialServicesHelper.findPositionByTag(services, 4100))
                                    ?.callOnClick()
                        }
                    } else if (link != null) {
                        AppManager.get().openUrlForResult(this, link.toString())
                    }
                }
            }
        } else {
            clickItemAt(0)
        }
    }

    /**
     * Becomes true on the first showContent call and is never cleared; createTransitionBundle
     * reads it.
     */
    private var isContentShown = false

    /**
     * Makes the home content visible and sets up the globe area; it can be called from several
     * delayed posts and click paths.
     */
    fun showContent() {
        isContentShown = true
        (findViewById(R.id.home_page_content) as ConstraintLayout).visibility = View.VISIBLE
        layoutEarthView()
    }

    /**
     * The pre-draw listener stays registered and returns true, so padding is recomputed before
     * every draw, while EarthView is created only once because of the null check.
     */
    private fun layoutEarthView() {
        (findViewById(R.id.earthFl) as FrameLayout).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // 按可用高度计算地球区域的底部内边距与水平偏移
                val totalRealHeight = resources.displayMetrics.heightPixels - DensityUtils.dpToPx(this@HomePageActivity, 80F)
                val availableHeight = totalRealHeight - (findViewById(R.id.bottomLl) as LinearLayout).height
                // range is half the diagonal of a box made of 7/12 of the available height and
                // half the screen width. Example: available height 1200 and width 1080 give a
                // diagonal of sqrt(700² + 540²) ≈ 884.1, so range ≈ 442.0.
                val range = Math.sqrt(Math.pow((availableHeight * 7 / 12).toDouble(), 2.0) + Math.pow((resources.displayMetrics.widthPixels / 2).toDouble(), 2.0)) / 2
                // Continuing the example: top = 500 − 442.0 → 57, and bottom = 1200 − 57 − 884.1 ≈
                // 258.9, so the bottom padding is set to 258.
                val top = (availableHeight * 5 / 12 - range).toInt()
                val bottom = availableHeight - top - 2 * range
                (findViewById(R.id.earthFl) as FrameLayout).setPadding(0, 0, 0, bottom.toInt())

                if (earthView == null) {
                    // The globe takes the frame's current size, so it is created in pre-draw, once
                    // the frame has been measured.
                    earthView = EarthView(this@HomePageActivity, (findViewById(R.id.earthFl) as FrameLayout).width, (findViewById(R.id.earthFl) as FrameLayout).height)
                    (findViewById(R.id.earthFl) as FrameLayout).addView(earthView)
                    // Continuing the example: 1080 × 9 / 12 = 810, so translationX ≈ 810 − 442.0 =
                    // 368.0.
                    earthView?.translationX = (resources.displayMetrics.widthPixels * 9 / 12 - range).toFloat()
                }
                return true
            }
        })
    }

    /**
     * Only called after shouldShowSplash has confirmed a pop exists. A pop width or height of 0
     * falls back to the screen width, or to the screen height minus 90 dp, e.g. width 0 on a 1080
     * px screen requests 1080.
     */
    private fun getCachedPopImage(): Bitmap? {
        val response = AppConfigStore.getAppConfig(this)

        var width = response.pop.width.toInt()
        var height = response.pop.height.toInt()
        if (width == 0) {
            width = resources.displayMetrics.widthPixels
        }
        if (height == 0) {
            height = resources.displayMetrics.heightPixels - DensityUtils.dpToPx(this, 90F)
        }

        val imageUrl = ImageUrlResolver.buildThumbnailUrl(response.pop.image,
                width,
                height, this)
        return WebImageCache(this).get(imageUrl)
    }

    /**
     * Requests the app config with the user, app credentials, channel and last location country;
     * an exposure event is tracked only when the app key does not match.
     */
    private fun requestAppData() {
        val userId = LoginSession.getUserId(this)
        val params = ApiConfig.buildParams(this,
                userId,
                AppManager.get().getAppInfo().getAppKey(),
                AppManager.get().getAppInfo().getAppSecret(),
                AppManager.get().getAppInfo()?.getChannel(),
                CurrencySettings.getLastLocationCountryCode(this))
        AppManager.get().getRepository().loadAppConfig(ApiConfig.getExplorerUrl(), params, CurrencySettings.getLastLocationCountryCode(this))
        if (!AppManager.get().isAppKeyMatched) {
            EventTracker2.trackRequestExposure(params)
        }
    }

    /**
     * 监听数据变化
     */
    private fun observeDataChanges() {
        // 请求状态监听
        stateObserver = Observer { _ ->
            if (!isHomeDataLoaded) {
                requestAppData()
                isHomeDataLoaded = true
            }
        }
        // Observation is bound to this activity's lifecycle and is also removed explicitly in
        // onDestroy.
        stateObserver?.let {
            AppManager.get().getRepository()?.loading?.observe(this, it)
        }
        // Starts location or the request flow; the loading emissions this causes trigger the
        // one-time requestAppData call above.
        AppManager.get().getRepository()?.startLocationOrRequest()
    }
}
