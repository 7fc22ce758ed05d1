/*
 * Bridges web pages in the MPNebula H5 container to native screens. onPrepare subscribes the
 * plugin to the subclass's eventNames plus three page-lifecycle actions. interceptEvent then hands
 * each event to handleEvent, which switches on the action string and acts on whatever activity
 * AppManager reports as current. Those actions toggle loading and toolbar views, log in, show
 * share popups, open web pages, finish screens and start the offline-package update. A true result
 * consumes the event, and false leaves it to the default handling; notifyLoginCallback and
 * notifyBackClick send data the other way, to the topmost H5 page.
 */
package velreria.base.feature.h5

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebula.util.H5Utils
import com.mpaas.framework.adapter.api.MPFramework
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.base.feature.analytics.LegalUrls
import com.velreria.base.feature.analytics.NumberUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.traveltao.wechat.ShareHelper
import com.traveltao.wechat.WeChatManager
import velreria.base.feature.AppManager
import velreria.base.feature.share.ShareItem
import velreria.base.feature.share.SharePopup
import velreria.base.feature.util.BitmapUtil
import velreria.base.feature.util.ElapsedTimer
import velreria.base.feature.util.ToastManager
import velreria.base.feature.web.BaseWebAnimationActivity

abstract class H5JsApiPlugin : H5SimplePlugin() {

    companion object {
        /**
         * Held in the companion, so a single slot is shared by every plugin instance and subclass.
         */
        var bridgeContext: H5BridgeContext? = null
    }

    /**
     * Called for "xc_user_login" with the current activity; its return value becomes the result of
     * handleEvent.
     */
    abstract fun handleLogin(activity: Activity): Boolean

    abstract fun handleActivityResult(activity: Activity, appId: String?, requestCode: Int, resultCode: Int, intent: Intent?)

    abstract val pluginName: String

    abstract val pluginClassName: String

    abstract val pluginScope: String

    /**
     * Returns false without showing anything when the params have no url or the share background
     * drawable cannot be loaded. Title and description may be null and are passed on as they are.
     */
    private fun showShareDialog(activity: Activity, obj: JSONObject): Boolean {
        val title = obj.getString("title")
        val description = obj.getString("description")
        val url = obj.getString("url")

        if (url != null) {
                // The order of items here is the order shown in the popup: WeChat, Moments, then
                // the system share sheet.
                var list = ArrayList<ShareItem>()

                var drawable = VectorDrawableUtil.createVectorDrawable(activity, R.drawable.base_ic_wechat)
                list.add(ShareItem(drawable, activity.getString(R.string.xt_remit_share_wechat), ShareItem.TYPE_WECHAT))
                drawable = VectorDrawableUtil.createVectorDrawable(activity, R.drawable.base_ic_moments)
                list.add(ShareItem(drawable, activity.getString(R.string.xt_remit_share_moments), ShareItem.TYPE_MOMENTS))
                drawable = VectorDrawableUtil.createVectorDrawable(activity, R.drawable.base_ic_more)
                list.add(ShareItem(drawable, activity.getString(R.string.xt_remit_share_more), ShareItem.TYPE_MORE))

                // One thumbnail bitmap is built up front and shared by both WeChat targets.
                val bitmap = BitmapUtil.toBitmap(BitmapUtil.getShareThumb(activity))

                val bg = ContextCompat.getDrawable(activity, R.drawable.base_share_bg)

                if (bg != null) {
                    val listener = ShareItemListener(list, url, bitmap, activity, title, description)

                    val popup = SharePopup(activity, list, bg, listener)

                    // Anchored to the activity's content root at the bottom, with zero offsets.
                    popup.showAt(activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0, true)
                    return true
                }
        }
        return false
    }

    /**
     * handleEvent gets the first chance; only events it leaves unhandled reach the base plugin.
     */
    override fun interceptEvent(event: H5Event, context: H5BridgeContext): Boolean {
        if (handleEvent(event, context)) {
            return true
        }
        return super.interceptEvent(event, context)
    }

    /**
     * 处理web发过来的指令
     */
    open fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {

        val action = event.action
        val param = event.param
        // The activity is read from shared app state for every event, so each action applies to
        // whichever screen is current. Most branches do nothing and fall through to false when it
        // is null.
        val activity = AppManager.instance.applicationData.currentActivity

        // The loading and toolbar actions act only on the two H5 activity types; any other
        // activity leads to false.
        if (TextUtils.equals(action, "xc_show_page_loading")) {//显示加载模块
            if (activity != null) {
                if (activity is BaseH5Activity) {
                    activity.showRefreshLayout()
                    return true
                } else if (activity is BaseH5AppConfigActivity) {
                    activity.showRefreshLayout()
                    return true
                }
            }

        } else if (TextUtils.equals(action, "xc_hide_page_loading")) {//加载完成
            if (activity != null) {
                if (activity is BaseH5Activity) {
                    activity.hideRefreshLayout()
                    ElapsedTimer.logElapsed("hide loading")
                    return true
                } else if (activity is BaseH5AppConfigActivity) {
                    activity.hideRefreshLayout()
                    ElapsedTimer.logElapsed("hide loading")
                    return true
                }
            }

        } else if (TextUtils.equals(action, "xc_user_login")) {//登陆
            if (activity != null) {
                return handleLogin(activity)
            }

        } else if (TextUtils.equals(action, "xc_share")) {//分享
            if (activity != null) {
                return showShareDialog(activity, param)
            }

        } else if (TextUtils.equals(action, "xc_back_behavior")) {//返回 //关闭当前h5页面
            if (activity != null) {
                activity.finish()
                return true
            }

        } else if (TextUtils.equals(action, "xc_system_open_doc")) {//打开其它的h5页面
            // A key of privacy_policy wins over any url and opens the localized privacy page
            // without waiting for a result. Otherwise a url opens a plain web page for a result,
            // and with neither the event falls through to false.
            if (activity != null) {
                var key = param.getString("key")
                var url = param.getString("url")
                if ("privacy_policy" == key) {
                    val intent = Intent(activity, BaseWebAnimationActivity::class.java)
                    intent.putExtra("KEY_WEB_URL", LegalUrls.getPrivacyPolicyUrl(activity,
                            LanguageUtil.getCurrentLanguage(activity), true))
                    intent.putExtra("KEY_WEB_TITLE", activity.resources.getString(R.string.base_privacy_policy))
                    activity.startActivity(intent)
                    return true
                } else if (url != null) {
                    val intent = Intent(activity, BaseWebAnimationActivity::class.java)
                    intent.putExtra("KEY_WEB_URL", url)
                    activity.startActivityForResult(intent, 128 + 769)
                    return true
                }
            }

        } else if (TextUtils.equals(action, "showTitlebar")) {
            if (activity != null) {
                if (activity is BaseH5Activity) {
                    activity.hideToolBar()
                    return true
                } else if (activity is BaseH5AppConfigActivity) {
                    activity.hideToolBar()
                    return true
                }
            }

        } else if (TextUtils.equals(action, "hideTitlebar")) {
            if (activity != null) {
                if (activity is BaseH5Activity) {
                    activity.showToolBar()
                    return true
                } else if (activity is BaseH5AppConfigActivity) {
                    activity.showToolBar();
                    return true
                }
            }
        } else if (TextUtils.equals(action, "xc_mpaasUpdate")) {//更新
            // Returns true for any current activity. Only BaseH5AppConfigActivity shows the
            // indicator and starts update-and-finish, which later hides the indicator or finishes
            // the screen.
            if (activity != null) {
                if (activity is BaseH5AppConfigActivity) {
                    activity.showRefreshLayout()
                    AppManager.instance.offlinePackage.updateAndFinish(activity, false)
                }
                return true
            }

        } else if (TextUtils.equals(action, "h5PageShouldLoadUrl")) {
            var loadUrl = H5Utils.getString(event.param, "url")

            if (loadUrl != null) {

                //比较是否开户请求，开始加载的时候
                if (loadUrl.contains("https://pay-beta.example/online/pay/curfex/createkyc/user_1@mail.example_kycdata")) {
                    ElapsedTimer.logElapsed("start to load curfex")
                }

                // The close check runs before the share check, so a URL containing both paths
                // finishes the activity. A share URL is consumed even when no activity is current,
                // because handleShareUrl accepts a null activity.
                if (loadUrl.contains("/webview_close")) {
                    if (activity != null) {
                        activity.finish()
                        return true
                    }
                } else if (loadUrl.contains("/share")) {
                    handleShareUrl(loadUrl, activity)
                    return true
                }
            }

        } else if (TextUtils.equals(action, "h5PageStarted")) {

            // Page start and finish only log timing and return false, so the container still
            // processes them.
            var loadUrl = H5Utils.getString(event.param, "url")
            if (loadUrl != null) {
                ElapsedTimer.logElapsed("$loadUrl start")
            }

        } else if (TextUtils.equals(action, "h5PageFinished")) {

            var loadUrl = H5Utils.getString(event.param, "url")
            if (loadUrl != null) {
                ElapsedTimer.logElapsed("$loadUrl finish")
            }
        } else if (!eventNames.contains(action)) {
            if (activity != null) {
                ToastManager.showError(activity.getString(R.string.network_version_too_low))
            }
        }
        return false
    }

    /**
     * Reads title and url from the query of a share URL and shares them as text. For
     * "x/share?title=Hi&url=abc#top", the part before "#" is kept and the part after "?" is split
     * on "&" into "title=Hi" and "url=abc". The title value is run through NumberUtils.decode, and
     * the url value becomes "abc".
     */
    private fun handleShareUrl(loadUrl: String, activity: Activity?) {
        var nb = loadUrl.split("#".toRegex()).toTypedArray()
        var text = ""
        var title: String? = ""
        if (nb.isNotEmpty()) {
            // Without a "?", indexOf gives -1, so the whole string before "#" is parsed as the
            // query.
            nb = nb[0].substring(nb[0].indexOf("?") + 1).split("&".toRegex()).toTypedArray()
            for (str in nb) {
                // Matching is by substring on the whole pair, and title is checked first. A pair
                // whose key or value contains "title" is read as the title, and a later matching
                // pair overwrites an earlier one.
                if (str.contains("title")) {
                    title = str.substring(str.indexOf("=") + 1)
                    title = NumberUtils.decode(title)
                } else if (str.contains("url")) {
                    text = str.substring(str.indexOf("=") + 1)
                }
            }
        }
        // The title goes into shareText's text parameter and the url value into its url parameter,
        // so the shared line is the title followed by the url.
        shareText(text, title!!, activity)
    }

    /**
     * EXTRA_TEXT is text and url joined with no separator; for example, "Hi" and "abc" give
     * "Hiabc". A null part is written as "null" by Kotlin string concatenation, and nothing starts
     * when activity is null.
     */
    fun shareText(url: String?, text: String?, activity: Activity?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"//分享图片 "image/*"，分享文字："text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text + url)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.startActivity(
                Intent.createChooser(intent, activity.resources.getString(R.string.xtransfer_share_to)))
    }

    /**
     * Builds {appId: first id of the offline package, webview_options: str} and pushes it as
     * "xc_user_login_callback" to the topmost H5 page. If the context, service, page or bridge is
     * missing, nothing is sent, and any exception is printed rather than thrown.
     */
    fun notifyLoginCallback(str: String) {
        try {
            if (MPFramework.getMicroApplicationContext() != null) {
                var obj = JSONObject()
                obj["appId"] = AppManager.instance.offlinePackage.appIds[0]
                obj["webview_options"] = str
                val h5Service = MPFramework.getMicroApplicationContext().findServiceByInterface(
                        H5Service::class.java.name) as H5Service?
                if (h5Service != null) {
                    val page = h5Service.topH5Page
                    if (page != null) {
                        val bridge = page.bridge
                        bridge?.sendDataWarpToWeb("xc_user_login_callback", obj, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same delivery path as notifyLoginCallback but sends an empty object under
     * "xc_app_click_back".
     */
    fun notifyBackClick() {
        try {
            if (MPFramework.getMicroApplicationContext() != null) {
                val obj = JSONObject()
                val h5Service = MPFramework.getMicroApplicationContext().findServiceByInterface(
                        H5Service::class.java.name) as H5Service?
                if (h5Service != null) {
                    val page = h5Service.topH5Page
                    if (page != null) {
                        val bridge = page.bridge
                        bridge?.sendDataWarpToWeb("xc_app_click_back", obj, null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used in two places: onPrepare subscribes to these actions, and handleEvent shows the version
     * error for unmatched actions outside this list.
     */
    abstract val eventNames: Array<String>

    /**
     * Sends a chosen popup item to its share target, logging an analytics event before each share.
     */
    class ShareItemListener(list: ArrayList<ShareItem>, private val url: String, private val bitmap: Bitmap,
                            private val activity: Activity, private val title: String?,
                            private val description: String?) : SharePopup.ShareListener {

        override fun onShareSelected(itemData: ShareItem) {
            val type = itemData.type
            if (type == ShareItem.TYPE_WECHAT) {
                EventTracker2.trackReferralShareToOne(activity)
                WeChatManager.getInstance().shareWebpage(url, title, description, bitmap)

            } else if (type == ShareItem.TYPE_MOMENTS) {

                EventTracker2.trackReferralShareToTwo(activity)
                WeChatManager.getInstance().shareWebpageToTimeline(url, title, description, bitmap)

            } else if (type == ShareItem.TYPE_MORE) {

                EventTracker2.trackReferralShareToFour(activity)
                // The more option hands the url and "title\ndescription" to ShareHelper; a null
                // title or description appears as "null".
                ShareHelper.share(activity, url,
                        "$title\n$description",
                        activity.getString(R.string.xt_remit_share_to))
            }
        }
    }

    /**
     * With a null filter nothing is subscribed. The three page actions are added apart from
     * eventNames, so handleEvent receives URL loads and page timing whatever eventNames holds.
     */
    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        for (eventName in eventNames) {
            filter?.addAction(eventName)
        }
        filter?.addAction("h5PageShouldLoadUrl")
        filter?.addAction("h5PageStarted")
        filter?.addAction("h5PageFinished")
    }
}
