/*
 * Adds slide-in and slide-out transitions and makes back step through web history before leaving.
 * It also closes the page for certain URLs, returning the URL as callback data when the host
 * matches. It keeps its own map for getCachedView lookups.
 */
package velreria.base.feature.web

import android.content.Intent
import android.view.View
import com.alipay.mobile.nebula.util.H5UrlHelper
import com.tencent.smtt.sdk.WebView
import com.velreria.base.feature.R
import velreria.base.feature.BaseViewModel

open class BaseWebAnimationActivity<VM : BaseViewModel> : BaseWebActivity<VM>() {
    private var viewCache: HashMap<Int, View>? = null
    /**
     * True goes through this class's onBackPressed, so web history is checked first; false skips
     * that history check.
     */
    override fun finishWithAnimation(withAnimation: Boolean) {
        if (withAnimation) {
            onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.base_no_animation, R.anim.base_slide_out_right)
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_no_animation)
    }

    override fun interceptUrl(url: String?): Boolean {
        if (url != null) {
            val purl = H5UrlHelper.parseUrl(url)
            // For these three hosts the page closes with needCallback set, so finish sends code
            // 789 with the URL under "URL".
            if (purl.host == "applink.example" || purl.host == "transfer-pro.example" || purl.host == "transfer.example") {
                needCallback = true
                resultIntent = Intent()
                resultIntent?.putExtra("URL", url)
                finish()
                return true
            } else if (url.contains("/webview_close")) {
                finish()
                return true
            }
        }
        return super.interceptUrl(url)
    }

    override fun onBackPressed() {
        if ((getCachedView(R.id.webView) as WebView?)!!.canGoBack()) {
            (getCachedView(R.id.webView) as WebView?)!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getCachedView(id: Int): View? {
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
