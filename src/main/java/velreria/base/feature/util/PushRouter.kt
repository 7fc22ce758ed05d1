/*
 * Routes taps on push notifications to in-app screens. handleIntent tries four readers in turn and
 * stops at the first that returns true: a MiPushMessage extra, a JSON "data" query parameter on
 * the intent URI, and then the plain extras bundle, which is read twice. Each reader first records
 * the click with AnalyticsTracker, then checks OPEN_ITEM_POSITION_TYPE, orderid and URL, in that
 * order. handlePushData handles pass-through payloads: it starts the app through its launch intent
 * when nothing is running, and otherwise opens the order or URL directly. Order ids go to
 * OrderActivity through BaseApplication.navigate. URLs go to openUrl, which either tags an intent
 * for the home page or finishes the other activities so the home page is left.
 */
package velreria.base.feature.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.velreria.base.feature.analytics.AnalyticsTracker
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONException
import org.json.JSONObject
import velreria.base.feature.AppManager
import velreria.base.feature.BaseApplication

/**
 * 推送带来的路由规则
 */
object PushRouter {
    /**
     * The click is tracked before any other check, so it is recorded even when the method then
     * returns false. An intent already tagged with OPEN_ITEM_POSITION_TYPE is left alone, and
     * orderid takes precedence over URL when both are present.
     */
    private fun handleBundleExtras(intent: Intent): Boolean {
        val extras = intent.extras
        if (extras != null) {
            val logL = if (extras.containsKey("log")) {
                extras.getString("log")
            } else {
                ""
            }
            AnalyticsTracker.trackClickPush(AppManager.instance.application.applicationContext, logL)
            if (extras.containsKey("OPEN_ITEM_POSITION_TYPE")) {
                return false
            }
            if (extras.containsKey("orderid")) {
                openOrderPage(extras.getString("orderid"))
                return true
            }
            if (extras.containsKey("URL")) {
                return openUrl(extras.getString("URL"), intent)
            }
        }
        return false
    }

    /**
     * Reads a JSON object from the URI's "data" parameter; for example ?data={"orderid":"42"}
     * opens order 42. OPEN_ITEM_POSITION_TYPE is checked on the intent extras, not inside the
     * JSON. Malformed JSON is caught and logged, and the method then returns false.
     */
    private fun handleDataUri(intent: Intent): Boolean {
        val data = intent.data
        if (data != null) {
            try {
                // Without a data parameter the URI is not treated as a push link, and routing
                // moves on to the next reader.
                val json = data.getQueryParameter("data") ?: return false
                val jsonObject = JSONObject(json)
                val logU = if (jsonObject.has("log")) {
                    jsonObject.getString("log")
                } else {
                    ""
                }
                AnalyticsTracker.trackClickPush(AppManager.instance.application.applicationContext, logU)
                if (intent.hasExtra("OPEN_ITEM_POSITION_TYPE")) {
                    return false
                }
                if (jsonObject.has("orderid")) {
                    openOrderPage(jsonObject.getString("orderid"))
                    return true
                }
                if (jsonObject.has("URL")) {
                    return openUrl(jsonObject.getString("URL"), intent)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Uses the same keys and the same order of checks as handleBundleExtras, so for a given extras
     * bundle both give the same routing result.
     */
    private fun handleBundleExtrasDirect(intent: Intent): Boolean {
        val xBundle = intent.extras
        if (xBundle != null) {
            val log = if (xBundle.containsKey("log")) {
                xBundle.getString("log")
            } else {
                ""
            }
            AnalyticsTracker.trackClickPush(AppManager.instance.application.applicationContext, log)
            if (xBundle.containsKey("OPEN_ITEM_POSITION_TYPE")) {
                return false
            }
            if (xBundle.containsKey("orderid")) {
                val orderId = xBundle.getString("orderid")
                openOrderPage(orderId)
                return true
            }
            if (xBundle.containsKey("URL")) {
                return openUrl(xBundle.getString("URL"), intent)
            }
        }
        return false
    }

    /**
     * Only intents carrying a MiPushMessage under key_message are handled here. Routing keys come
     * from that message's extra map rather than from the intent bundle.
     */
    private fun handleMiPushIntent(intent: Intent): Boolean {
        if (intent.hasExtra("key_message")) {
            val mPushMessage = intent.getSerializableExtra("key_message") as MiPushMessage
            val extras: Map<String, String> = mPushMessage.extra
            val log = if (extras.containsKey("log")) {
                extras["log"]
            } else {
                ""
            }
            AnalyticsTracker.trackClickPush(AppManager.instance.application.applicationContext, log)
            if (extras.containsKey("OPEN_ITEM_POSITION_TYPE")) {
                return false
            }
            if (extras.containsKey("orderid")) {
                openOrderPage(extras["orderid"])
                return true
            }
            if (extras.containsKey("URL")) {
                return openUrl(extras["URL"], intent)
            }
        }
        return false
    }

    /**
     * True means the push was fully consumed: an order page opened, or openUrl found its target
     * screen already in front. False means nothing was opened, and this includes the cases where
     * openUrl only tagged an intent for the home page.
     */
    fun handleIntent(intent: Intent): Boolean {
        if (handleMiPushIntent(intent)) {
            return true
        }
        if (handleDataUri(intent)) {
            return true
        }
        if (handleBundleExtrasDirect(intent)) {
            return true
        }
        if (handleBundleExtras(intent)) {
            return true
        }
        return false
    }

    /**
     * 处理推送透传数据：没有打开的页面时启动应用并带上数据，否则直接打开对应页面
     */
    fun handlePushData(messageEx: Map<String, String>) {
        val log = if (messageEx.containsKey("log")) {
            messageEx["log"]
        } else {
            ""
        }
        AnalyticsTracker.trackClickPush(AppManager.instance.application.applicationContext, log)
        // The app counts as not running only when no activity is tracked and taskCount is zero. In
        // that case the payload is delivered by launching the app instead of by navigating.
        if (AppManager.instance.applicationData.activityLinkedList.size <= 0 && AppManager.instance.applicationData.taskCount == 0) {
            val pkManager = AppManager.instance.application.packageManager
            val intent = pkManager.getLaunchIntentForPackage(AppManager.instance.application.packageName)
            // Every payload key is copied as a string extra, so the launched activity receives the
            // same orderid, URL and log values that the bundle readers check.
            for (key in messageEx.keys) {
                intent?.putExtra(key, messageEx[key])
                if (TextUtils.equals(key, "URL")) {
                    val uri = Uri.parse(messageEx[key])
                    if (messageEx[key]!!.contains("https://applink.example/open")
                            || uri.host == "business.transfer.example"
                            || (uri.host == "transfer.example" && TextUtils.isEmpty(uri.path))
                    ) {
                        intent?.putExtra("OPEN_ITEM_POSITION_TYPE", 4099)
                    } else if (messageEx[key]!!.contains("https://learn.transfer.example")) {
                        intent?.putExtra("OPEN_ITEM_POSITION_TYPE", 4100)
                    }
                }
            }
            AppManager.instance.application.startActivity(intent!!)
        } else {
            // While the app is running, orderid wins over URL. openUrl receives no intent, so it
            // skips the home-page tagging path and goes straight to the branch that finishes the
            // other activities.
            if (messageEx.containsKey("orderid")) {
                val order = messageEx["orderid"]
                if (!TextUtils.isEmpty(order)) {
                    openOrderPage(order)
                }
            } else if (messageEx.containsKey("URL")) {
                openUrl(messageEx["URL"], null)
            }
        }
    }

    /**
     * Null or empty ids are ignored, and nothing happens unless the application is a
     * BaseApplication. Otherwise it navigates to OrderActivity with the id and the modify flag set
     * to true.
     */
    private fun openOrderPage(order: String?) {
        if (!TextUtils.isEmpty(order)) {
            if (AppManager.instance.application !is BaseApplication) {
                return
            }
            val navData = Bundle()
            navData.putString(OrderKeys.orderIdKey, order)
            navData.putBoolean(OrderKeys.modifyKey, true)
            (AppManager.instance.application as BaseApplication).navigate("OrderActivity", navData, null)
        }
    }

    /**
     * Returns true only when the target screen for the URL's family is already in front, that is a
     * localClassName containing XRemitActivity or ETransferActivity. Every other path returns
     * false, including after tagging an intent, as do a null url, a non-BaseApplication app and
     * the absence of a current activity.
     */
    private fun openUrl(url: String?, intent: Intent?): Boolean {
        if (url == null || AppManager.instance.application !is BaseApplication) {
            return false
        }
        val uri = Uri.parse(url)
        val activity = AppManager.instance.applicationData.currentActivity
        if (url.contains("https://applink.example/open") || uri.host == "business.transfer.example"
                || uri.host == "transfer.example"
        ) {
            val bdl = Bundle()
            val path = uri.path
            if (path != null) {
                bdl.putString("path", path)
            }
            val query = uri.query
            if (query != null) {
                bdl.putString("query", query)
                bdl.putString("extra_query", query)
            }
            val term = uri.getQueryParameter("utm_term")
            if (term != null) {
                bdl.putString("utm_term", term)
            }
            if (activity != null) {
                // When the home page is on top and the caller passed its intent, that intent is
                // tagged in place and nothing is started.
                if (activity.localClassName.contains("HomePageActivity") && intent != null) {
                    intent.putExtra("source", "push")
                    intent.putExtra("OPEN_ITEM_POSITION_TYPE", 4099)
                    intent.putExtras(bdl)
                    return false
                } else {
                    if (activity.localClassName.contains("XRemitActivity")) {
                        return true
                    } else {
                        // Finishes every tracked activity whose class name lacks HomePageActivity.
                        // It then tags the intent of the first entry in activityLinkedList and
                        // brings the app to the front.
                        for (activityItem in AppManager.instance.applicationData.activityLinkedList) {
                            if (!activityItem.localClassName
                                            .contains("HomePageActivity")) {
                                activityItem.finish()
                            }
                        }
                        val mainIntent = AppManager.instance.applicationData.activityLinkedList[0].intent
                        if (mainIntent != null) {
                            mainIntent.putExtra("source", "push")
                            mainIntent.putExtra("OPEN_ITEM_POSITION_TYPE", 4099)
                            mainIntent.putExtras(bdl)
                            AppManager.instance.applicationData.moveToFront()
                            return false
                        }
                    }
                }
            }
        } else if (url.contains("https://learn.transfer.example")) {
            // Links of this family carry no URL parts, so the empty bundle adds nothing and only
            // source and the 4100 tag are set. The rest matches the branch above, with
            // ETransferActivity as the screen that stops the routing.
            val bdl = Bundle()

            if (activity != null) {
                if (activity.localClassName.contains("HomePageActivity") && intent != null) {
                    intent.putExtra("source", "push")
                    intent.putExtra("OPEN_ITEM_POSITION_TYPE", 4100)
                    intent.putExtras(bdl)
                    return false
                } else {
                    if (activity.localClassName.contains("ETransferActivity")) {
                        return true
                    } else {
                        for (activityItem in AppManager.instance.applicationData.activityLinkedList) {
                            if (!activityItem.localClassName
                                            .contains("HomePageActivity")) {
                                activityItem.finish()
                            }
                        }
                        val mainIntent = AppManager.instance.applicationData.activityLinkedList[0].intent
                        if (mainIntent != null) {
                            mainIntent.putExtra("source", "push")
                            mainIntent.putExtra("OPEN_ITEM_POSITION_TYPE", 4100)
                            mainIntent.putExtras(bdl)
                            AppManager.instance.applicationData.moveToFront()
                            return false
                        }
                    }
                }
            }
        }
        return false
    }
}
