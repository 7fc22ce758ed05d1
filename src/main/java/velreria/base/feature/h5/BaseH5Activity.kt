/*
 * Hosts one H5 page inside an activity: readIntentExtras looks up the toolbar, web container and
 * refresh layout, then calls setupWebView at once. setupWebView builds the page view through
 * H5PageFactory from the "path" and "query" extras and configures it as a WebView. The first id in
 * the offline manager's appIds picks the app. While the page is a WebView, back presses and
 * activity results go to the offline manager's plugin, together with the "webview_options" extra.
 * The refresh layout's reload button reruns setupWebView.
 */
package velreria.base.feature.h5

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.velreria.base.feature.R
import velreria.base.feature.AppManager
import velreria.base.feature.BaseAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.DataRefreshLayout
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.ActivityHelper
import velreria.base.feature.util.ElapsedTimer

open class BaseH5Activity : BaseAnimationActivity<BaseViewModel>() {

    private var toolBar: CommonToolBar? = null
    /**
     * Typed as View because H5PageFactory returns one; onBackPressed hands back presses to the
     * plugin only when it is a WebView.
     */
    private var webView: View? = null
    private var webContainer: FrameLayout? = null

    /**
     * Raw "webview_options" extra, kept only so onActivityResult can pass it to the plugin.
     */
    private var webViewOptions: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        // Clears the loading state and hides the refresh layout before the page is built, also
        // when this runs from the reload button.
        hideRefreshLayout()

        val extras = intent.extras
        if (extras != null) {
            val path = extras.getString("path")
            var query = extras.getString("query")
            if (query == null) {
                query = ""
            }

            // path and query are taken out so the bundle handed to createPageView carries only the
            // remaining extras.
            extras.remove("path")
            extras.remove("query")

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val offline = AppManager.getInstance().offline
            // appIds must hold at least one id; only the first one is used.
            val appId = offline.appIds[0]

            // The route goes after the hash, and query is appended only when non-empty: path
            // "/home" with query "a=1" gives "/index.html#/home?a=1", while a null or empty query
            // gives "/index.html#/home".
            webView = H5PageFactory.createPageView(this, appId, "/index.html#" + path + (if (query.isEmpty()) "" else "?" + query), extras)

            // Each call that finds extras adds a new page view sized to fill the container.
            webContainer?.addView(webView, params)
            ElapsedTimer.logElapsed("start setting up WebView")
        }

        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Remove interfaces that not used
            if (webView != null) {
                (webView as WebView?)!!.removeJavascriptInterface("searchBoxJavaBridge_")
                (webView as WebView?)!!.removeJavascriptInterface("accessibility")
                (webView as WebView?)!!.removeJavascriptInterface("accessibilityTraversal")
            }
        }

        if (webView != null) {
            // JavaScript and DOM storage are enabled for the page; file access and password saving
            // are turned off.
            val webSettings = (webView as WebView).settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.allowFileAccess = false
            webSettings.savePassword = false
        }

        // Remote WebView debugging is switched on only for debuggable builds on KitKat and later,
        // where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }


    override fun initViews() {
        if (toolBar != null) {
            toolBar!!.setOnBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }

        val layoutRefresh = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh.setReloadOnclickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setupWebView()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.base_activity_h5
    }

    override fun readIntentExtras() {
        super.readIntentExtras()

        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            webViewOptions = extras.getString("webview_options")
        }

        toolBar = findViewById(R.id.toolbar) as CommonToolBar?
        if (toolBar != null) {
            toolBar!!.setBackResource(R.drawable.base_nav_ic_close_black)
            toolBar!!.setStatusBarFontDark(this, R.color.light_bg_normal)
            toolBar!!.show()
        }

        webContainer = findViewById(R.id.web_content) as FrameLayout?

        val layoutRefresh = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh.setWithSwipeRefresh(false)

        // The page is built as soon as the views are found, so webContainer has to be looked up
        // before this call.
        setupWebView()
    }

    fun hideRefreshLayout() {

        val layoutRefresh1 = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh1.showContent()

        val layoutRefresh = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh?.visibility = View.GONE
    }

    fun showToolBar() {
        toolBar?.show()
    }

    fun showRefreshLayout() {
        val layoutRefresh1 = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh1.showLoading()

        val layoutRefresh = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh?.visibility = View.VISIBLE
    }

    fun hideToolBar() {
        toolBar?.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val offline = AppManager.getInstance().offline
        // Every result is forwarded whatever the request code, along with the stored webview
        // options.
        offline.plugin.handleActivityResult(this, webViewOptions, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While a WebView page is shown, the plugin decides what back does, so the activity is not
        // finished here.
        if (webView is WebView) {
            val offline = AppManager.getInstance().offline
            offline.plugin.notifyBackClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers with ActivityHelper after the base setup in super.onCreate has run.
        ActivityHelper.register(this)
    }
}
