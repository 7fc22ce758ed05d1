/*
 * Hosts a web page in an app-config screen. readIntentExtras reads the title-bar, URL and title
 * extras, sets up the toolbar, turns off swipe refresh and loads the page at once unless the delay
 * extra is set. setupWebView shows the loading layout and installs a client. When a page finishes,
 * the client hides that layout and may take the toolbar title from the page. It also turns on
 * JavaScript and DOM storage and then loads webUrl. Views are found through getCachedView, which
 * looks each id up once and keeps it.
 */
package velreria.base.feature.web

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import android.view.View
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.velreria.base.feature.R
import velreria.base.feature.BaseAppConfigActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.DataRefreshLayout
import velreria.base.feature.ui.toolbar.CommonToolBar

/**
 * Same web page hosting as BaseWebActivity (layout and intent extras), for screens that take
 * part in the app config and privacy agreement. With KEY_IS_DELAY_LOAD_WEB the subclass sets
 * webUrl and calls setupWebView itself, typically once the config has loaded.
 */
abstract class BaseWebAppConfigActivity<VM : BaseViewModel> : BaseAppConfigActivity<VM>() {

    /**
     * Set from KEY_NO_TITLE_BAR; onPageFinished also reads it to decide whether the page title may
     * replace the toolbar title.
     */
    protected var noTitleBar = false

    /**
     * Starts as "" but readIntentExtras replaces it with the extra. That is null when the extra is
     * absent, and loadUrl then loads nothing.
     */
    protected var webUrl: String? = ""

    private var viewCache: HashMap<Int, View>? = null

    override fun getLayoutId(): Int = R.layout.base_activity_web_kt

    override fun readIntentExtras() {
        noTitleBar = intent.getBooleanExtra("KEY_NO_TITLE_BAR", false)
        webUrl = intent.getStringExtra("KEY_WEB_URL")
        // The toolbar cast needs R.id.toolbar in the layout; a missing view makes the cast throw.
        with(getCachedView(R.id.toolbar) as CommonToolBar) {
            if (noTitleBar) {
                hideTitleBar()
            } else {
                showTitleBar()
                setTitleContent(intent.getStringExtra("KEY_WEB_TITLE"))
            }
            // Back calls the subclass's finishWithAnimation with true.
            setOnBackClickListener(View.OnClickListener { finishWithAnimation(true) })
            setStatusBarFontDark(this@BaseWebAppConfigActivity, R.color.light_bg_normal)
        }
        (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout).setWithSwipeRefresh(false)
        // The page loads here only after the toolbar and refresh layout are set up. With the delay
        // extra, nothing loads until the subclass calls setupWebView.
        if (!intent.getBooleanExtra("KEY_IS_DELAY_LOAD_WEB", false)) {
            setupWebView()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        // Shown before the client is installed; only onPageFinished hides it again.
        showLoading()
        val webView = getCachedView(R.id.webView) as WebView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The page title is used only when the title bar is shown, no title extra was
                // given, and the title exists and does not contain "http", as when the title is
                // the URL itself. A null title leaves the toolbar unchanged.
                if (!noTitleBar && !intent.hasExtra("KEY_WEB_TITLE") && view.title?.contains("http") == false) {
                    (getCachedView(R.id.toolbar) as CommonToolBar).setTitleContent(view.title)
                }
                hideLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true stops the WebView from loading the URL. Subclasses override
                // interceptUrl to handle such links themselves.
                return interceptUrl(url) || super.shouldOverrideUrlLoading(view, url)
            }
        }
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            savePassword = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debugging follows the installed app's debuggable flag, the same test that
            // AppConfigUtil.isDebugBuild uses.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        loadUrl(webUrl)
    }

    protected fun loadUrl(url: String?) {
        // A null url is skipped.
        url?.let { (getCachedView(R.id.webView) as WebView).loadUrl(it) }
    }

    /**
     * The default false lets every URL load in the WebView.
     */
    open fun interceptUrl(url: String?): Boolean = false

    protected fun showLoading() {
        // Made visible before the spinner starts and set to gone after it stops, so the layout
        // covers the page only while loading.
        val layout = getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout
        layout.visibility = View.VISIBLE
        layout.showLoading()
    }

    protected fun hideLoading() {
        val layout = getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout
        layout.hideLoading()
        layout.visibility = View.GONE
    }

    abstract fun finishWithAnimation(withAnimation: Boolean)

    override fun initViews() {}

    /** The page waits for the config, not for the agreement. */
    override fun onAgreementChanged(agree: Boolean) {}

    override fun onConfigComplete() {}

    open fun getCachedView(id: Int): View? {
        // Example: the first call with R.id.webView runs findViewById and stores the view, and
        // later calls return it from the map. An id that is not found returns null and is not
        // stored, so it is looked up again next time.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
    }
}
