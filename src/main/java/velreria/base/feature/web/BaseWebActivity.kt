/*
 * Hosts a single web page on a screen built from a toolbar, a web view and a loading layout, all
 * set up from intent extras. readIntentExtras reads the extras, sets the toolbar title, back
 * button and optional share button, and turns off swipe refresh. Unless loading is delayed, it
 * then calls setupWebView. setupWebView installs a client that may copy the page title into the
 * toolbar, hides loading, calls onPageLoaded and sends each navigation through interceptUrl.
 * finish reports a result chosen by needCallback.
 */
package velreria.base.feature.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.BaseActivity
import velreria.base.feature.BaseViewModel
import velreria.base.feature.ui.DataRefreshLayout
import velreria.base.feature.ui.toolbar.CommonToolBar

abstract class BaseWebActivity<VM : BaseViewModel> : BaseActivity<VM>() {
    
    protected var toolbar: CommonToolBar? = null
    
    /**
     * When true the title bar is hidden and finished pages never change the toolbar title.
     */
    protected var noTitleBar = false
    
    /**
     * Picks the result in finish: true sends code 789 with resultIntent, false sends RESULT_OK
     * with no data.
     */
    protected var needCallback: Boolean = false
    
    protected var resultIntent: Intent? = null
    
    protected var webUrl: String? = ""
    
    private var webTitle: String? = ""
    
    /**
     * The share button is added only when both shareUrl and shareTitle are non-empty.
     */
    protected var shareUrl: String? = ""
        private set
    protected var shareTitle: String? = ""
        private set
    
    // 是否延迟数据加载
    private var delayLoadWeb = false
    
    private var loadingText: String? = ""
    
    /**
     * Lazily created map from view id to the view; a lookup that finds nothing is not stored, so it
     * is searched again next time.
     */
    private var viewCache: HashMap<Int, View>? = null
    
    
    /**
     * The layout must provide toolbar, webView and dataRefreshLayout, since several lookups below
     * are forced non-null.
     */
    override fun getLayoutId(): Int = R.layout.base_activity_web_kt
    
    override fun readIntentExtras() {
        webTitle = intent.getStringExtra("KEY_WEB_TITLE")
        noTitleBar = intent.getBooleanExtra("KEY_NO_TITLE_BAR", false)
        webUrl = intent.getStringExtra("KEY_WEB_URL")
        needCallback = intent.getBooleanExtra("KEY_NEED_CALLBACK", false)
        shareUrl = intent.getStringExtra("KEY_SHARE_URL")
        shareTitle = intent.getStringExtra("KEY_SHARE_TITLE")
        delayLoadWeb = intent.getBooleanExtra("KEY_IS_DELAY_LOAD_WEB", false)
        loadingText = intent.getStringExtra("KEY_LOADING_TEXT")
        
        toolbar = getCachedView(R.id.toolbar) as CommonToolBar?
        with(getCachedView(R.id.toolbar) as CommonToolBar) {
            if (noTitleBar) {
                hideTitleBar()
            } else {
                showTitleBar()
                setTitleSize(20f)
                setTitleContent(webTitle)
            }
            // Back goes through the subclass's finishWithAnimation with animation requested.
            setOnBackClickListener(View.OnClickListener { finishWithAnimation(true) })
            if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle)) {
                setOnMoreClickListener(View.OnClickListener { shareText(shareUrl, shareTitle) })
                val drawable = VectorDrawableUtil.createVectorDrawable(this.context, R.drawable.base_share)
                drawable.setTint(Color.BLACK)
                this.setMoreDrawable(drawable)
            }
            setStatusBarFontDark(this@BaseWebActivity, R.color.light_bg_normal)
        }
        /**
         * 移除WebView中的接口
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Only on API 11 to 18, and only if the web view exists, are these three named
            // JavaScript interfaces removed from it.
            if (getCachedView(R.id.webView) as WebView? != null) {
                (getCachedView(R.id.webView) as WebView?)!!.removeJavascriptInterface("searchBoxJavaBridge_")
                (getCachedView(R.id.webView) as WebView?)!!.removeJavascriptInterface("accessibility")
                (getCachedView(R.id.webView) as WebView?)!!.removeJavascriptInterface("accessibilityTraversal")
            }
            
        }
        (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout).setWithSwipeRefresh(false)
        
        // With KEY_IS_DELAY_LOAD_WEB set, nothing loads until a subclass calls setupWebView
        // itself.
        if (delayLoadWeb) {
            return
        }
        setupWebView()
    }
    
    /**
     * Shows loading first so the layout covers the page until onPageFinished hides it; calling
     * this again replaces the client and loads webUrl again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        showLoading()
        (getCachedView(R.id.webView) as WebView?)!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // The page title reaches the toolbar only when the title bar is shown, the intent
                // has no KEY_WEB_TITLE extra at all, and the title lacks "http"; a title of "Help"
                // is shown, one starting with "https:" is skipped.
                if (!noTitleBar) {
                    val webTitle = view.title
                    if (webTitle != null) {
                        if (!intent.hasExtra("KEY_WEB_TITLE")) {
                            if (!webTitle.contains("http")) {
                                (getCachedView(R.id.toolbar) as CommonToolBar).setTitleContent(webTitle)
                            }
                        }
                    }
                }
                // Loading is hidden before the onPageLoaded hook runs, so a hook can show its own
                // loading or error state.
                hideLoading()
                onPageLoaded()
            }
            
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (interceptUrl(url))
                    return true
                return super.shouldOverrideUrlLoading(view, url)
                
            }
            
        }
        
        val webSettings = (getCachedView(R.id.webView) as WebView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // JavaScript and DOM storage are on; file access and password saving are off.
        webSettings.allowFileAccess = false
        webSettings.savePassword = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so it is on only for debuggable
            // builds.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        loadUrl(webUrl)
    }
    
    /**
     * The shared text is title followed directly by url with no separator, sent through a chooser
     * started with FLAG_ACTIVITY_NEW_TASK.
     */
    protected fun shareText(url: String?, title: String?) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/*"
        share.putExtra(Intent.EXTRA_TEXT, title + url)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(share, resources.getString(R.string.xtransfer_share_to)))
    }
    
    
    override fun initViews() {
    
    }
    
    protected fun loadUrl(url: String?) {
        url?.let { (getCachedView(R.id.webView) as WebView).loadUrl(it) }
    }
    
    /**
     * The default lets every URL load; overrides return true to consume a navigation so the web
     * view does not load it.
     */
    open fun interceptUrl(url: String?): Boolean {
        return false
    }
    
    open fun onPageLoaded() {}
    
    protected fun hideLoading() {
        (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout?)!!.hideLoading()
        return (getCachedView(R.id.dataRefreshLayout) as ViewGroup?)!!.setVisibility(View.GONE)
    }
    
    abstract fun finishWithAnimation(withAnimation: Boolean)
    
    /**
     * resultIntent may still be null when needCallback is true, giving code 789 with no data.
     */
    override fun finish() {
        if (needCallback) {
            setResult(789, resultIntent)
        } else {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
    
    protected fun showLoading() {
        (getCachedView(R.id.dataRefreshLayout) as ViewGroup?)!!.setVisibility(View.VISIBLE)
        (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout?)!!.showLoading()
        if (!TextUtils.isEmpty(loadingText)) {
            val loadingTextView = (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout?)!!.loadingText
            if (loadingTextView != null) {
                loadingTextView!!.setText(loadingText)
            }
        }
    }
    
    /**
     * Shows the error state of the refresh layout.
     */
    protected fun showError() {
        
        (getCachedView(R.id.dataRefreshLayout) as ViewGroup?)!!.setVisibility(View.VISIBLE)
        (getCachedView(R.id.dataRefreshLayout) as DataRefreshLayout?)!!.showError()
    }
    
    /**
     * Creates the map on first use, then returns a stored view or falls back to findViewById.
     */
    open fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            view?.let { viewCache!!.put(id, it) }
        }
        return view
    }
}
