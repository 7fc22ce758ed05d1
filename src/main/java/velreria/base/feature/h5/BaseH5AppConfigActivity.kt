/*
 * Hosts one H5 page whose setup waits on the app config flow. readIntentExtras finds the toolbar,
 * web container and refresh layout and only shows the loading state. The page is built later, when
 * onAgreementChanged registers the activity with ActivityHelper and calls setupWebView, 500 ms
 * later when isAgree is true. The page comes from H5PageFactory using the "path" and "query"
 * extras and the first offline app id. While the stored view is a WebView, back presses and
 * activity results go to the offline manager's plugin; subclasses can swap that view with
 * setWebView.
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
import velreria.base.feature.BaseAppConfigAnimationActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.DataRefreshLayout
import velreria.base.feature.ui.toolbar.CommonToolBar
import velreria.base.feature.util.ActivityHelper
import velreria.base.feature.util.ElapsedTimer

abstract class BaseH5AppConfigActivity : BaseAppConfigAnimationActivity<BaseViewModel>() {

    private var toolBar: CommonToolBar? = null
    /**
     * Set by setupWebView or setWebView; onBackPressed checks whether it is a WebView to choose
     * between the plugin and the default back handling.
     */
    private var webView: View? = null
    private var webContainer: FrameLayout? = null

    private var webViewOptions: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {

        // This does not touch the refresh layout, so the loading state shown in readIntentExtras
        // stays until hideRefreshLayout runs.
        val extras = intent.extras
        if (extras != null) {
            val path = extras.getString("path")
            var query = extras.getString("query")
            if (query == null) {
                query = ""
            }

            extras.remove("path")
            extras.remove("query")

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            val offline = AppManager.getInstance().offline
            // offline.appIds must not be empty; only its first id is used.
            val appId = offline.appIds[0]

            // Example: path "/home" with query "a=1" gives "/index.html#/home?a=1"; with no query
            // it is "/index.html#/home".
            webView = H5PageFactory.createPageView(this, appId, "/index.html#" + path + (if (query.isEmpty()) "" else "?" + query), extras)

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
            // Cast to WebView for its settings: JavaScript and DOM storage are turned on, file
            // access and saved passwords off.
            val webSettings = (webView as WebView).settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.allowFileAccess = false
            webSettings.savePassword = false
        }

        // Remote debugging is enabled only in debuggable builds on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }


    override fun initViews() {
        if (toolBar != null) {
            toolBar?.setOnBackClickListener(object : View.OnClickListener {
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

        // Only shows the loading state here; the page is built later from onAgreementChanged.
        showRefreshLayout();
    }

    fun hideRefreshLayout(){

        val layoutRefresh1 = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh1.showContent()

        val layoutRefresh = findViewById<View>(R.id.layoutRefresh) as DataRefreshLayout
        layoutRefresh?.visibility = View.GONE
    }

    override fun onConfigComplete() {
        
    }

    override fun onAgreementChanged(isAgree: Boolean) {
        if (isAgree){
            // The delayed run is posted on the refresh layout, so nothing runs if that view is not
            // found.
            val layoutRefresh = findViewById(R.id.layoutRefresh) as DataRefreshLayout?
            layoutRefresh?.postDelayed(object : Runnable {
                override fun run() {
                    // Inside the Runnable, plain this would be the Runnable, so the activity is
                    // named explicitly for ActivityHelper.
                    ActivityHelper.register(this@BaseH5AppConfigActivity)
                    setupWebView()
                }
            }, 500);
        }else{
            // When isAgree is false, registration and page setup happen at once, without the 500
            // ms delay.
            ActivityHelper.register(this)
            setupWebView()
        }
    }

    /**
     * Exposes the toolbar found in readIntentExtras; it is null before that call or when the
     * layout has none.
     */
    fun getToolBar(): CommonToolBar? {
        return toolBar;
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
        // Every result goes to the plugin regardless of request code, along with the
        // "webview_options" extra.
        offline.plugin.handleActivityResult(this, webViewOptions, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // While a WebView is stored, the plugin handles back and the activity is not finished
        // here.
        if (webView is WebView) {
            val offline = AppManager.getInstance().offline
            offline.plugin.notifyBackClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ActivityHelper registration is left to onAgreementChanged rather than done here.
        super.onCreate(savedInstanceState)
    }

    /**
     * Replaces the stored view; a value that is not a WebView makes back presses fall through to
     * the default handling.
     */
    fun setWebView(webView: View?) {
        this@BaseH5AppConfigActivity.webView = webView
    }

    companion object AppConfigCompanion
}
