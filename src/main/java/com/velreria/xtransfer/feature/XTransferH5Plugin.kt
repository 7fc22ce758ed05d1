/*
 * Answers JavaScript calls from the remittance H5 pages and relays the results of the native
 * screens those calls open back to the page. handleEvent matches the event action, looks up the
 * current activity through AppManager, and then does one of three things. It acts on the activity
 * at once, it answers through the bridge, or it starts a native screen. Calls that expect a later
 * answer keep their bridge context in bridgeContext. handleActivityResult, keyed mainly on the
 * result code, later replies through it and clears it. State that must survive between a call and
 * its result lives in the companion object.
 */
package com.velreria.xtransfer.feature

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.service.H5Service
import com.alipay.mobile.nebula.util.H5UrlHelper
import com.alipay.mobile.nebula.util.H5Utils
import com.mpaas.framework.adapter.api.MPFramework
import com.velreria.account.entity.account.Account
import com.velreria.base.feature.analytics.PhotoHelper
import com.velreria.base.feature.analytics.EventTracker2
import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.MarketHelper
import com.velreria.base.feature.analytics.NetworkUtils
import com.velreria.base.feature.analytics.NotificationHelper
import com.velreria.base.feature.analytics.PermissionDialogHelper
import com.velreria.login.feature.account.LoginSession
import com.velreria.qiniu.image.ImageUtils
import com.velreria.xtransfer.feature.kyc.KycActivity
import com.velreria.xtransfer.feature.kyc.KycPhotoActivity
import com.velreria.xtransfer.feature.kyc.KycUpdateH5Activity
import com.velreria.xtransfer.feature.order.PoliPayActivity
import com.velreria.xtransfer.feature.order.TransferXCurrencyAccountActivity
import com.velreria.xtransfer.feature.remittance.account.AccountActivity
import com.velreria.xtransfer.feature.remittance.kyc.KycPhotoUpdateActivity
import com.velreria.xtransfer.feature.xremit.XRemitActivity
import velreria.base.feature.AppManager
import velreria.base.feature.h5.BaseH5Activity
import velreria.base.feature.h5.H5JsApiPlugin
import velreria.base.feature.h5.H5UrlBuilder
import velreria.base.feature.util.Base64Helper
import velreria.base.feature.util.ElapsedTimer
import velreria.base.feature.util.ImageUploader
import velreria.base.feature.util.ToastManager
import velreria.setting.feature.currency.CurrencySettings

import java.io.File

import org.json.JSONArray

class XTransferH5Plugin : H5JsApiPlugin() {

    /**
     * Shared by every plugin instance and by EncryptImageCallback, which has no plugin reference;
     * values set while handling one event are read back when a later activity result arrives.
     */
    companion object RemitUserState {
        private var channel = ""
        var sellCurrency = ""

        //当前汇款币种对(如 "JPY/CNY"), 拍照页按它的渠道提交
        fun setCurrencyPair(pair: String) {
            // Splitting turns "USD/PHP" into USD and PHP, and the channel is looked up for that
            // pair; a value without a slash gives an empty buy currency through getOrElse, and
            // even an empty string still yields one element for currencies[0].
            val currencies = pair.split("/")
            sellCurrency = currencies[0]
            channel = AppConfigStore.getCurrencyPairChannel(AppManager.getInstance().application, currencies[0], currencies.getOrElse(1) { "" })
        }
        var enabled = true

        //相册&拍照
        var photoPath = ""
            private set
        /**
         * The page to return to after the payment screen, set by xc_open_polipay and consumed once
         * by the result code 789 branch, which empties both afterwards.
         */
        private var backToType = ""
        private var backToPath = ""

        //base64 图片list(上传kyc认证图片)
        var groupData = ""

        /**
         * At most one upload is kept: startPhotoUpload cancels and drops the previous uploader
         * before creating a new one, and the callbacks release it when they finish.
         */
        var uploader: ImageUploader? = null
            private set
    }

    override val pluginName: String get() {
        return XTransferH5Plugin::class.java.name
    }

    override val pluginScope: String get() = "page"

    /**
     * Actions this plugin registers for; handleEvent compares event.action with these names one
     * branch at a time.
     */
    override val eventNames: Array<String> get() {
        return arrayOf(
            "xc_show_page_loading",
            "xc_hide_page_loading",
            "xc_user_login",
            "xc_share",
            "xc_back_behavior",
            "xc_system_open_doc",
            "showTitlebar",
            "hideTitlebar",
            "xc_camera_with_cutting",
            "xc_notice_check",
            "xc_notice_open",
            "xc_kyc_status_change",
            "xc_camera_with_group",
            "xc_coupon_update",
            "xc_coupon_computed",
            "xc_receive_account",
            "xc_open_polipay",
            "xc_upload_photo",
            "xc_web_user_logout_callback",
            "xc_change_bg_color",
            "xc_open_eTransfer",
            "xc_open_appstore",
            "xc_mpaasUpdate")
    }

    override val pluginClassName: String get() {
        return "com-mpaas-nebula-adapter-mpaasnebulaadapter"
    }

    @SuppressLint("ResourceType")
    override fun handleEvent(event: H5Event, context: H5BridgeContext): Boolean {
        // The base class sees every event first; the value this method returns comes only from the
        // branches below, and any branch whose conditions fail falls through to the final false.
        super.handleEvent(event, context)
        val behavior = event.action
        // May be null; branches that need an activity check it and otherwise report the event as
        // not handled.
        val currentActivity = AppManager.getInstance().applicationData.currentActivity
        val params = event.getParam()
        if (TextUtils.equals(behavior, "xc_show_page_loading")) {
            if (currentActivity != null) {
                // Only XRemitActivity has a refresh layout to show, so on any other screen the
                // event is left unhandled.
                if (currentActivity is XRemitActivity) {
                    currentActivity.showRefreshLayout()
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_hide_page_loading")) {
            if (currentActivity != null) {
                if (currentActivity is XRemitActivity) {
                    currentActivity.hideRefreshLayout()
                    ElapsedTimer.logElapsed("hide loading")
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_camera_with_cutting")) {
            // Kept so that a later result with code 2000 can answer this call through
            // sendIndexedImage.
            bridgeContext = context
            if (currentActivity != null) {
                val intent = Intent(currentActivity, KycPhotoUpdateActivity::class.java)
                intent.putExtra("channel", channel)
                // fastjson's getIntValue and getFloatValue return 0 for a missing key, so index
                // and croppedRatio default to 0, while the string extras may be null.
                intent.putExtra("index", params.getIntValue("index"))
                intent.putExtra("title", params.getString("title"))
                intent.putExtra("context", params.getString("context"))
                intent.putExtra("desc", params.getString("desc"))
                intent.putExtra("croppedRatio", params.getFloatValue("croppedRatio"))
                // Request code 0 does not tell results apart; handleActivityResult dispatches on
                // the result code the started screen sets.
                currentActivity.startActivityForResult(intent, 0)
                return true
            }
        } else if (TextUtils.equals(behavior, "xc_notice_check")) {
            val datas = JSONObject()
            // Answered at once through the given context: 1 when notifications are enabled,
            // otherwise 0.
            datas["opened"] = if (NotificationHelper.isNotificationEnabled(currentActivity)) 1 else 0
            context.sendBridgeResult(datas)
            return true
        } else if (TextUtils.equals(behavior, "xc_notice_open")) {
            // Settings open only when notifications are off; when they are already on, nothing is
            // sent and the event is reported as not handled.
            if (!NotificationHelper.isNotificationEnabled(currentActivity)) {
                NotificationHelper.openNotificationSettings(currentActivity)
                return true
            }
        } else if (TextUtils.equals(behavior, "xc_kyc_status_change")) {
            if (currentActivity != null) {
                //audit from kyc or kycUpdateActivity
                if (currentActivity is KycUpdateH5Activity || currentActivity is KycActivity) {
                    // Presence of sellCur decides all four reads, so a call without sellCur passes
                    // four empty strings.
                    val sellCur = if (params.containsKey("sellCur")) params.getString("sellCur") else ""
                    val buyCur = if (params.containsKey("sellCur")) params.getString("buyCur") else ""
                    val channel = if (params.containsKey("sellCur")) params.getString("channel") else ""
                    val outChannel = if (params.containsKey("sellCur")) params.getString("outChannel") else ""
                    // finishKycSuccess only sets result code 556 and records the audit; the
                    // activity is not finished here.
                    finishKycSuccess(currentActivity, sellCur, buyCur, channel, outChannel)
                    return true
                } else if (currentActivity is TransferXCurrencyAccountActivity) { //audit from TransferXCurrencyAccountActivity
                    // The type checks run in this order, so an activity matching an earlier type
                    // never gets the generic BaseH5Activity result 1001.
                    currentActivity.setResult(108)
                    currentActivity.finish()
                    return true
                } else if (currentActivity is BaseH5Activity) {
                    currentActivity.setResult(1001)
                    currentActivity.finish()
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_camera_with_group")) {
            bridgeContext = context
            if (currentActivity != null) {
                // The group string is kept in the companion object for sendGroupResult; an empty
                // or absent group opens nothing and leaves the event unhandled.
                groupData = if (params.containsKey("group")) params.getString("group") else ""
                if (groupData.isNotEmpty()) {
                    val intent = Intent(currentActivity, KycPhotoActivity::class.java)
                    // The channel comes from setCurrencyPair and is empty when no pair has been
                    // set.
                    intent.putExtra("channel", channel)
                    currentActivity.startActivityForResult(intent, 0)
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_coupon_update")) {
            if (currentActivity != null) {
                if (currentActivity is XTransferFiveActivity) {
                    val map = event.getParam()
                    val couponId = map.getString("assignId")
                    // fastjson's getBoolean returns null for an absent key, whose string form is
                    // "null", so the flag falls back to false; for example {"assignId":"a1"} gives
                    // couponId a1 with the coupon unused, which also keeps the !! below from
                    // failing.
                    var enable: Boolean? = map.getBoolean("isUseCoupon")
                    if (TextUtils.isEmpty(enable.toString())
                            || TextUtils.equals("null", enable.toString()))
                        enable = false

                    currentActivity.updateCoupon(couponId, enable!!)
                    // The back press goes through XTransferFiveActivity.onBackPressed, so the main
                    // view can consume it before the activity itself closes.
                    currentActivity.onBackPressed()
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_coupon_computed")) {
            // Kept so that sendCouponAmount can answer this call later; nothing is sent from this
            // branch.
            bridgeContext = context
            if (currentActivity != null) {
                if (currentActivity is XTransferFiveActivity) {
                    val couponId = event.getParam().getString("assignId")
                    currentActivity.onCouponComputed(couponId)
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_receive_account")) {
            if (currentActivity != null) {
                val params = event.getParam()
                if (params != null) {
                    if (currentActivity is BaseH5Activity) {
                        val intent = Intent()
                        // The whole parameter object is serialized and read back as an Account;
                        // XTransferFiveActivity.onActivityResult picks it up under the same key
                        // and result code and passes it to its view.
                        intent.putExtra(AccountActivity.resultAccountKey, Account().deserialize(params.toJSONString()))
                        currentActivity.setResult(AccountActivity.RESULT_ACCOUNT, intent)
                        currentActivity.finish()
                        return true
                    }
                }
            }
        } else if (TextUtils.equals(behavior, "xc_open_polipay")) {
            if (currentActivity != null) {
                // backTo must be a JSON object string with type and path, e.g.
                // {"type":"t","path":"/p"}; both are read with org.json and kept until result code
                // 789 arrives.
                backToType =
                        org.json.JSONObject(
                                if (params.containsKey("backTo")) params.getString("backTo") else "")
                                .getString("type")
                backToPath =
                        org.json.JSONObject(
                                if (params.containsKey("backTo")) params.getString("backTo") else "")
                                .getString("path")
                val orderID =
                        if (params.containsKey("orderID")) params.getString("orderID") else ""
                // The backTo values are stored even when orderID is empty, in which case no
                // payment screen opens and the event is left unhandled.
                if (!TextUtils.isEmpty(orderID)) {
                    val intent = Intent(currentActivity, PoliPayActivity::class.java)
                    intent.putExtra("KEY_NEED_CALLBACK", true)
                    intent.putExtra("KEY_IS_DELAY_LOAD_WEB", true)
                    intent.putExtra("KEY_LOADING_TEXT",
                            currentActivity.resources.getString(R.string.xt_remit_pay_thirdparty))
                    intent.putExtra("orderId", orderID)
                    // handleActivityResult acts on the result code rather than this request code,
                    // with 789 routing the page back to the stored backTo target.
                    currentActivity.startActivityForResult(intent, 9999)
                    return true
                }
            }
        } else if (TextUtils.equals(behavior, "xc_upload_photo")) {
            bridgeContext = context
            if (currentActivity != null) {
                // A fresh target path is made for each call; request codes 1004 and 1006 match the
                // RESULT_OK check in handleActivityResult, which starts the upload.
                photoPath = PhotoHelper.newImageFilePath()
                PermissionDialogHelper.showCameraAlbumDialog(1004,
                        1006, photoPath, currentActivity, "")
                return true
            }
        } else if (TextUtils.equals(behavior, "xc_web_user_logout_callback")) {
            //web 端登出回调
            LoginSession.saveLoginState(currentActivity, false, "")
            return true
        } else if (TextUtils.equals(behavior, "xc_change_bg_color")) {
            if (currentActivity != null) {
                // An absent bg_color gives an empty string, so the value must be a color string
                // Color.parseColor accepts, such as #FFFFFF; the event counts as handled even on
                // screens other than XRemitActivity.
                val backgroundColor =
                        if (params.containsKey("bg_color")) params.getString("bg_color") else ""
                if (backgroundColor != null) {
                    if (currentActivity is XRemitActivity) {
                        currentActivity.getToolBar()
                                ?.setStatusBarFontDarkForColor(currentActivity,
                                        Color.parseColor(backgroundColor))
                    }
                }
            }
            return true
        } else if (TextUtils.equals(behavior, "xc_open_eTransfer")) {
            if (currentActivity != null) {
                // The result code is set before the back press so the activity carries 4116 when
                // it closes.
                currentActivity.setResult(4116)
                currentActivity.onBackPressed()
            }
            return true
        } else if (TextUtils.equals(behavior, "xc_open_appstore")) {
            if (currentActivity != null) {
                val link = if (params.containsKey("link")) params.getString("link") else ""
                if (link != null) {
                    // The two fixed names open the store page of the matching package; any other
                    // value is opened as a link.
                    if (TextUtils.equals(link, "xcurrency")) {
                        MarketHelper.openMarketDetail(currentActivity, "com.velreria.xcurrency",
                                MarketHelper.getMarketPackage(
                                        currentActivity))
                    } else if (TextUtils.equals(link, "xremit")) {
                        MarketHelper.openMarketDetail(currentActivity, "com.velreria.xtransfer",
                                MarketHelper.getMarketPackage(
                                        currentActivity))
                    } else {
                        // Clearing component and selector leaves only normal resolution of a
                        // browsable VIEW intent; if no app can open it, the exception is dropped
                        // and the event still counts as handled.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(link)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            currentActivity.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return true
        } else if (TextUtils.equals(behavior,
                "h5PageShouldLoadUrl")) {
            // The URL the page is about to load decides whether the H5 screen closes, the route is
            // handed to the web app, or the event is left unhandled.
            val url: String? = H5Utils.getString(event.getParam(), "url")

            if (url != null) {
                val uri = H5UrlHelper.parseUrl(url)
                // && binds tighter than ||, so the empty-path test applies only to the web host:
                // the open link, any URL on the pro host, or the bare web host closes the H5
                // screen.
                if (url.contains("https://link.money-app.example/open")
                        || uri.host == "pro.money-app.example"
                        || uri.host == "web.money-app.example" && TextUtils.isEmpty(uri.path)) {
                    if (currentActivity is BaseH5Activity) {
                        (currentActivity).finish()
                        return true
                    }
                } else if (uri.host == "pro.money-app.example" || uri.host == "web.money-app.example" && !TextUtils.isEmpty(
                        uri.path)) {

                    uri.path?.let {
                        // Path and query go to the web app as one route, e.g. path /order with
                        // query id=3 becomes /order?id=3; the ? is added only when a query exists.
                        routeH5Path("${it}${if (TextUtils.isEmpty(uri.query)) "" else "?${uri.query}"}")
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sends xc_h5_router with the route to the topmost H5 page; when the service, page or bridge
     * is absent, nothing is sent.
     */
    fun routeH5Path(path: String) {
        val params = JSONObject()
        params["path"] = path
        val h5Service = MPFramework.getMicroApplicationContext()
                .findServiceByInterface(H5Service::class.java.name) as H5Service?
        if (h5Service != null) {
            val h5Page = h5Service.topH5Page
            if (h5Page != null) {
                val bridge = h5Page.bridge
                if (bridge != null) bridge.sendDataWarpToWeb("xc_h5_router", params, null)
            }
        }
    }

    /**
     * Same message as routeH5Path with a type field added, used for the stored backTo target.
     */
    private fun routeH5TypePath(type: String, path: String) {
        val params = JSONObject()
        params["type"] = type
        params["path"] = path
        val h5Service = MPFramework.getMicroApplicationContext()
                .findServiceByInterface(H5Service::class.java.name) as H5Service?
        if (h5Service != null) {
            val h5Page = h5Service.topH5Page
            if (h5Page != null) {
                val bridge = h5Page.bridge
                if (bridge != null) bridge.sendDataWarpToWeb("xc_h5_router", params, null)
            }
        }
    }

    /**
     * Returns true when the login screen was started and false when a session exists; entry type
     * 10 comes back as login_enter_type and is checked on result code 1008.
     */
    override fun handleLogin(activity: Activity): Boolean {
        if (!LoginSession.isXTransferLogin(activity)) {
            LoginSession.startLoginActivity(activity,
                    AppManager.getInstance().applicationData.appId,
                    AppManager.getInstance().applicationData.appVersion,
                    AppManager.getInstance().applicationData.appChannel,
                    AppManager.getInstance().applicationData.appName,
                    10, "xtransfer",
                    15)
            return true
        }
        return false
    }

    override fun handleActivityResult(activity: Activity, url: String?,
            requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == 1008) {
            if (data != null) {
                if (data.hasExtra("login_enter_type")) {
                    val type: Int = data.getIntExtra("login_enter_type", 0)
                    // Only a completed login from this entry point notifies the page, with the
                    // user id appended to the page URL as userID.
                    if (LoginSession.isXTransferLogin(activity) && type == 10 && url != null) {
                        notifyLoginCallback(
                                H5UrlBuilder.appendParam(url, "userID",
                                        LoginSession.getUserId(activity)))
                    }
                }
            }
        } else if (resultCode == 789) {

            // A pending backTo target wins over the URL extra and is emptied after use, so the
            // next 789 result falls back to the URL.
            if (!TextUtils.isEmpty(backToType) && !TextUtils.isEmpty(backToPath)) {
                routeH5TypePath(backToType, backToPath)
                backToType = ""
                backToPath = ""
            } else {
                data?.let {
                    it.getStringExtra("URL")?.let { url ->
                        val uri = Uri.parse(url)
                        // Same URL classification as the page-load branch, parsed with Uri
                        // instead; here there is no return value to report.
                        if (url.contains("https://link.money-app.example/open")
                                || uri.host == "pro.money-app.example"
                                || uri.host == "web.money-app.example" && TextUtils.isEmpty(uri.path)) {
                            if (activity is BaseH5Activity) {
                                (activity).finish()
                            }
                        } else if (uri.host == "pro.money-app.example" || uri.host == "web.money-app.example" && !TextUtils.isEmpty(
                                uri.path)) {

                            uri.path?.let { path ->
                                routeH5Path(
                                        "${path}${if (TextUtils.isEmpty(uri.query)) "" else "?${uri.query}"}")
                            }
                        }
                    }
                }
            }
        } else if (resultCode == 2000) {
            data?.let {
                // The path extra goes out as uploadUrl and pathBase64 as the local file encoded
                // for the preview; index defaults to 0.
                sendIndexedImage(it.getIntExtra("index", 0), it.getStringExtra("path"),
                        it.getStringExtra("pathBase64"))
            }
        } else if (resultCode == 17) {
            sendGroupResult()
        } else if (resultCode == 273) {
            activity.finish()
        } else if (resultCode == -1 && (requestCode == 1004 || requestCode == 1006)) {
            startPhotoUpload(activity, PhotoHelper.resolveImagePath(data, activity, photoPath), data)
        }
    }

    // 上传图片回填数据
    private fun sendIndexedImage(index: Int, uploadUrl: String?, localPath: String?) {
        val datas = JSONObject()
        datas["index"] = index
        datas["uploadUrl"] = uploadUrl
        // The local file is inlined as a data URI so the page can preview it without loading a
        // file.
        datas["previewUrl"] = "data:image/jpg;base64," + Base64Helper.encodeFile(File(localPath))
        // The reply goes out only when a call is waiting, and bridgeContext is cleared right
        // after, so each saved call is answered at most once.
        with(bridgeContext) {
            this?.sendBridgeResult(datas)
        }
        bridgeContext = null
    }

    /**
     * kyc上传图片完成后通知H5
     */
    fun sendUploadResult(uploadUrl: String?, previewUrl: String?) {
        val datas = JSONObject()
        // uploadUrl must be non-null here; the !! throws otherwise.
        datas["uploadUrl"] = uploadUrl!!
        datas["previewUrl"] = previewUrl
        with(bridgeContext) {
            this?.sendBridgeResult(datas)
        }
        bridgeContext = null
    }

    /**
     *  kyc M个图片上传完成通知H5
     */
    private fun sendGroupResult() {
        val result = JSONObject()
        // groupData is read with org.json and copied into a fastjson array for the bridge, e.g.
        // [{"index":0,"uploadUrl":"u","previewUrl":"p"}] is sent as {"group":[...]} with the same
        // three fields per item.
        val arrayData = JSONArray(groupData)
        val resultArray = com.alibaba.fastjson.JSONArray(arrayData.length())
        for (i in 0 until arrayData.length()) {
            val obj = arrayData.getJSONObject(i)
            val objNew = JSONObject()
            objNew["index"] = obj.getInt("index")
            objNew["uploadUrl"] = obj.getString("uploadUrl")
            objNew["previewUrl"] = obj.getString("previewUrl")
            resultArray.add(objNew)
        }
        result["group"] = resultArray
        with(bridgeContext) {
            this?.sendBridgeResult(result)
        }
        resultArray.clear()
        groupData = ""
        bridgeContext = null
    }

    //完成Kyc状态更改
    private fun finishKycSuccess(activity: Activity, sellCurrency: String, buyCurrency: String,
            channelID: String, outChannel: String) {
        val intent = Intent()
        intent.putExtra("KEY_KYC_IS_SUCCESS", true)
        // Result code 556 with KEY_KYC_IS_SUCCESS set to true goes to the screen that started this
        // activity; the four values only go into the audit event.
        activity.setResult(556, intent)
        EventTracker2.trackKycAudit(activity, sellCurrency, buyCurrency, channelID, outChannel)
    }

    /**
     * 上传图片
     */
    private fun startPhotoUpload(context: Context, path: String, data: Intent?) {
        if (uploader != null) {
            uploader?.cancel()
            uploader = null
        }
        val params = ApiConfig.buildParams(context, LoginSession.getUserId(context),
                XTransferManager.getInstance().appKey, XTransferManager.getInstance().channel,
                XTransferManager.getInstance().token,
                CurrencySettings.getLastLocationCountryCode(context))
        uploader = ImageUploader(ApiConfig.getExplorerUrl(), params)
        uploader?.showLoading(context)
        val imgs = mutableListOf<Bitmap>()
        // One bitmap is decoded at a reduced sample size and turned upright from its EXIF
        // orientation before upload.
        imgs.add(
                ImageUtils.rotateBitmap(ImageUtils.readExifRotation(context, path),
                        ImageUtils.decodeSampledBitmap(context, path)))
        uploader?.upload(context, "order", imgs, EncryptImageCallback(context))
    }

    //图片上传加密回调
    class EncryptImageCallback(private val context: Context) : ImageUploader.Callback {

        override fun onImagesEncrypted(encryptImages: List<String>,
                bitmapList: List<Bitmap>) {
            uploader?.release()
            AppManager.getInstance()
                    .offlinePackage
                    .plugin
                    .let {
                        it as XTransferH5Plugin
                        // startPhotoUpload sends a single bitmap, so the first encrypted string
                        // and first bitmap are the whole result.
                        it.sendUploadResult(encryptImages[0],
                                "data:image/jpg;base64,${Base64Helper.encodeBitmap(
                                        bitmapList[0])}")
                    }
        }

        override fun onImageError(error: String?) {
            // A null error is ignored; otherwise the uploader is released and the toast depends on
            // connectivity, a warning when the network is up and an error when it is down.
            if (error != null) {
                uploader?.release()
                if (NetworkUtils.isNetworkAvailable(context)) {
                    ToastManager.showWarn(context.getString(R.string.xc_01161))
                } else {
                    ToastManager.showError(context.getString(R.string.xc_01162))
                }
            }
        }
    }

    /**
     * Answers the saved call, such as the one xc_coupon_computed keeps, with the coupon amount,
     * then clears it.
     */
    fun sendCouponAmount(couponAmount: String) {
        val datas = JSONObject()
        datas["couponAmount"] = couponAmount
        with(bridgeContext) {
            this?.sendBridgeResult(datas)
        }
        bridgeContext = null
    }
}
