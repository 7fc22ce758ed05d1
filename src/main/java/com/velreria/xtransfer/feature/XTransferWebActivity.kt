/*
 * Hosts a web page and turns navigations to special URL paths into native actions: login, KYC,
 * sharing, WeChat timeline sharing, returning a result and closing. interceptUrl routes each path.
 * Login outcomes arrive in onActivityResult, which sets loginSucceeded so that a later /transfer
 * path can pick its result code. The timeline flow spans several calls. handleWeChatTimeline
 * stores shareImageUrl and asks for storage permission. A grant for request 10008 then runs
 * shareQrBitmap, which loads that image and sends it to WeChatManager.
 */
package com.velreria.xtransfer.feature

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.base.feature.analytics.NumberUtils
import com.velreria.base.feature.analytics.PermissionDialogHelper
import com.velreria.base.feature.analytics.PermissionHelper
import com.velreria.login.feature.account.LoginSession
import com.velreria.xtransfer.feature.fee.OrderStatusTexts
import com.velreria.xtransfer.feature.fee.RemittanceHelper
import com.velreria.xtransfer.feature.remittance.kyc.RealKycFiveActivity
import com.traveltao.wechat.WeChatManager
import velreria.base.feature.util.AppConfigUtil
import velreria.base.feature.util.ImageFileUtil
import velreria.base.feature.web.BaseWebAnimationActivity

class XTransferWebActivity : BaseWebAnimationActivity<XtransferWebViewModel>() {

    /**
     * Set only by a 1008 result in onActivityResult and read by the /transfer route to choose 559
     * over 558.
     */
    private var loginSucceeded = false
    /**
     * currency and currencyMoneyStr come from intent extras and feed share tracking; currency also
     * selects the guide image.
     */
    private var currency: String? = null
    private var currencyMoneyStr: String? = null
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Written by handleWeChatTimeline and read by shareQrBitmap after the permission result; empty
     * means there is nothing to share.
     */
    private var shareImageUrl = ""

    /**
     * Opens the KYC screen for the given currency pair with request code 9, then records the entry
     * event.
     */
    private fun startKyc(targetCurrency: String?, baseCurrency: String?) {
        val intent = Intent(this, RealKycFiveActivity::class.java)
        intent.putExtra("channel", "easypay")
        intent.putExtra("out_channel", AppConfigStore.getCurrencyPairOutChannel(this,targetCurrency,baseCurrency))
        intent.putExtra("transfer_symbol", targetCurrency)
        intent.putExtra("receive_symbol", baseCurrency)
        startActivityForResult(intent, 9)
        EventTracker2.trackKycTypeSelectEntrance(4, targetCurrency, baseCurrency)
    }

    private fun handleWeChatTimeline(s: String?) {
        if (s == null) return
        val arr0 = s.split("#").takeIf { it.isNotEmpty() } ?: return
        val beforeHash = arr0[0]
        // Only the text before the first '#' is used, and the query starts after the first '?';
        // with no '?', indexOf gives -1, so the whole string is scanned.
        val query = beforeHash.substring(beforeHash.indexOf("?") + 1)
        val arr1 = query.split("&")
        for (i in arr1.indices) {
            val str = arr1[i]
            // Any pair containing "index" matches. Its value is parsed as an Int and incremented,
            // so "index=2" asks for guide image "3", and a non-numeric value throws
            // NumberFormatException.
            if (str.contains("index")){
                val index = str.substring(str.indexOf("=") + 1)
                EventTracker2.trackSharehfClickPlatform(this,currency,currencyMoneyStr,1,2)

                shareImageUrl = OrderStatusTexts.getGuideImageUrl(currency, (index.toInt() + 1).toString())

                // The rationale dialog shows only when storage was requested before and the system
                // asks for an explanation; every other case requests the permission directly.
                if (PermissionHelper.hasRequestedStorage(this)) {
                    if (PermissionHelper.shouldShowStorageRationale(this)) {
                        PermissionDialogHelper.showStoragePermissionDialog(this, "kyc")
                    } else {
                        PermissionHelper.requestStorage(this)
                    }
                } else {
                    PermissionHelper.requestStorage(this)
                }
            }
        }
    }

    private fun handleShare(s: String) {
        val arr0 = s.split("#").takeIf {it.isNotEmpty()} ?: return
        val beforeHash = arr0[0]
        val query = beforeHash.substring(beforeHash.indexOf("?") + 1)
        val arr1 = query.split("&")
        var url = ""
        var title = ""
        for (i in arr1.indices) {
            val str = arr1[i]
            // "title" is checked before "url", so a pair containing both words counts as the
            // title, and later pairs overwrite earlier ones. The url value is used as written,
            // while the title goes through NumberUtils.decode.
            when {
                str.contains("title") -> {
                    title = NumberUtils.decode(str.substring(str.indexOf("=") + 1))
                }

                str.contains("url") -> {
                    url = str.substring(str.indexOf("=") + 1)
                }
            }
        }
        // Keys that are absent leave empty strings, which are still passed to shareText.
        shareText(url, title)
    }

    private fun shareQrBitmap() {
        // There is nothing to do unless handleWeChatTimeline stored an image URL first.
        if (shareImageUrl.isEmpty()) return
        val request = Glide.with(this).asBitmap()
        request.load(shareImageUrl)
        request.listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                resource?.let {

                    // Either config flag switches to saving the bitmap to a file and sharing its
                    // URI; otherwise the bitmap itself is passed.
                    if (AppConfigUtil.shouldShareByUri(this@XTransferWebActivity) || AppConfigUtil.isUriShareEnabled(this@XTransferWebActivity)) {
                        WeChatManager.getInstance().shareImageUri(Uri.parse(ImageFileUtil.saveBitmap(this@XTransferWebActivity, it)))
                    } else {
                        WeChatManager.getInstance().shareImage(it)
                    }
                }
                return false
            }
        })
        // SIZE_ORIGINAL loads the image at its full pixel size, with no view target.
        request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // A missing extra becomes an empty string rather than null.
        currency = if (intent.hasExtra("KEY_CURRENCY")) intent.getStringExtra("KEY_CURRENCY") else ""
        currencyMoneyStr = if (intent.hasExtra("KEY_CURRENCY_MONEY_STR")) intent.getStringExtra("KEY_CURRENCY_MONEY_STR") else ""
    }

    override fun interceptUrl(url: String?): Boolean {
        url?.let {
            // Checks run in order and the first matching substring wins, so a URL containing both
            // "/login" and "/transfer" opens login. Handled paths return true; null or unmatched
            // URLs go to the base class.
            when {
                it.contains("/login") -> {
                    LoginSession.startLoginActivity(this, XTransferManager.getInstance().getAppName(), XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), 5, "xtransfer", 6)
                    return true
                }
                it.contains("/kyc") -> {
                    // The KYC route always uses the fixed pair JPY to CNY, whatever the page URL
                    // contains.
                    startKyc("JPY", "CNY")
                    return true
                }
                it.contains("/share") -> {
                    handleShare(it)
                    return true
                }
                it.contains("/transfer") -> {
                    if (loginSucceeded) {
                        setResult(559)
                    } else {
                        setResult(558)
                    }
                    finish()
                    return true
                }
                it.contains("/webview_close") || it.contains("/back_transfer_home") -> {
                    finish()
                    return true
                }
                it.contains("/wxTimeLine") -> {
                    handleWeChatTimeline(it)
                    return true
                }
            }
        }
        return super.interceptUrl(url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branches on resultCode alone, for any requestCode. 1008 also becomes this activity's own
        // result and marks login as succeeded even when the page is not reloaded.
        when (resultCode) {
            556 -> loadUrl(RemittanceHelper.buildAdUrl(this))
            1008 -> {
                if (LoginSession.isXTransferLogin(this)) {
                    loadUrl(RemittanceHelper.buildAdUrl(this))
                }
                setResult(1008)
                loginSucceeded = true
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10008) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareQrBitmap()
            }
        }
    }

    override fun getCachedView(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        // Null entries count as misses, so an id not found yet is looked up again on the next
        // call.
        var view: View? = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
