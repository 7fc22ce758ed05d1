/*
 * Sets up and holds the app's process-wide state. init stores the keys and identifiers it is
 * given, opens the exchange-rate database, and starts network monitoring along with the currency,
 * location, language and analytics services. SDKs that need user consent are held back until
 * initSdksAfterPrivacy, which runs at most once per instance. The activity lifecycle callbacks
 * maintain a stack of created activities, whose last entry serves as the current activity, plus a
 * count of started ones. release undoes the push, database and WeChat setup and drops the
 * application reference, so init must run first; getNetwork and getNetworkState throw a
 * null-pointer error if called before init.
 */
package velreria.base.feature

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.webkit.WebView

import com.alipay.mobile.framework.quinoxless.IInitCallback
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FeatureFlags
import com.velreria.base.feature.analytics.LanguageUtil
import com.velreria.currency.CurrencyManager
import com.velreria.exchangerate.data.CryptoPreferenceManager
import com.velreria.exchangerate.data.RateDataManager
import com.velreria.exchangerate.data.RateSQLiteHelper
import com.velreria.geocoder.location.helper.GeocoderHelper
import com.velreria.geocoder.location.helper.LocationHelper
import com.velreria.push.helper.PushManager
import com.velreria.ztanalysis.ZTAnalysisSDK
import com.traveltao.wechat.WeChatManager
import com.umeng.commonsdk.UMConfigure

import java.util.LinkedList

import app.base.util.PrivacyManager
import velreria.base.feature.network.NetworkListener
import velreria.base.feature.network.NetworkStateMonitor
import velreria.base.feature.util.AntiHijackingUtil
import velreria.base.feature.util.AppConfigUtil

class AppBootstrap {

   /**
    * Null until init and again after release; initSdksAfterPrivacy, appVersion and
    * getDisplaySetting check it before using it.
    */
   private var application: BaseApplication? = null
   /**
    * Raised in onActivityStarted and lowered in onActivityStopped, so zero means no activity is
    * between start and stop; release does not reset it.
    */
   private var startedActivityCount: Int = 0
   /**
    * JvmName renames the generated getter so it does not clash on the JVM with the explicit
    * getAppKey method below, and the other renamed getters follow the same pattern.
    */
   @get:JvmName("appKeyValue")
   var appKey = ""
      private set
   @get:JvmName("channelValue")
   var channel = ""
      private set
   @get:JvmName("tokenValue")
   var token = ""
      private set
   /**
    * Set by init, then overwritten in every onActivityCreated with one of two string resources
    * chosen by the XTransfer switch.
    */
   @get:JvmName("appNameValue")
   var appName = ""
      private set
   var applicationId = ""
   /** Set from the last init argument: 1 when the XTransfer card was used, so order pushes refresh it. */
   var flag = 0
   /**
    * Empty means logged out, since isLoggedIn only checks that this is non-empty.
    */
   var userId = ""
   private var appsFlyerId = ""
   private var wxAppId = ""
   @get:JvmName("databaseValue")
   var database: SQLiteDatabase? = null
      private set
   private var rateHelper: RateSQLiteHelper? = null
   private var networkClient: NetworkStateMonitor? = null
   /**
    * Set before any consent-gated SDK call so they start only once, and release does not clear it.
    */
   private var sdkInitialized = false
   /**
    * Activities in creation order: added in onActivityCreated and removed in onActivityDestroyed,
    * so the last entry is the newest one still alive. The list itself is exposed, not a copy.
    */
   private val activityStack: LinkedList<Activity> = LinkedList<Activity>()
   val activityLinkedList: LinkedList<Activity> get() = activityStack
   val taskCount: Int get() = startedActivityCount
   val appId: String get() = applicationId
   /** The screen in front, which dialogs that need an activity are shown on. */
   val context: Activity? get() = currentActivity
   val appChannel: String get() = channel
   /**
    * Read from the package manager on each access, and empty before init or after release.
    */
   val appVersion: String get() = application?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName } ?: ""

   fun init(application: BaseApplication, applicationId:String, appsFlyerId:String, appKey:String, channel:String, token:String,
            wxAppId: String, wbAppId: String, notificationChannel: String, appName: String, state: NetworkListener,
            needAgreePrivacy:Boolean, umengAppKey: String) {
      // Any exception while constructing or destroying the WebView is only printed, and init
      // carries on.
      try {
         WebView(application).destroy()
      } catch (e: Exception) {
         e.printStackTrace()
      }

      this.application = application
      this.applicationId = applicationId
      this.appKey = appKey
      this.channel = channel
      this.token = token
      this.appName = appName
      this.appsFlyerId = appsFlyerId
      this.wxAppId = wxAppId

      // The helper is initialized before openDatabase, and the opened database is passed to
      // RateDataManager below, so these steps must stay ahead of that call.
      rateHelper = RateSQLiteHelper(application)
      rateHelper!!.initialize()
      database = rateHelper!!.openDatabase()
      CryptoPreferenceManager(application)
      networkClient = NetworkStateMonitor()
      networkClient!!.start(application, state)
      createNotificationChannel(application, notificationChannel, appName)
      RateDataManager.getInstance().init(application, database)
      CurrencyManager.init(application, channel, AppConfigUtil.FeatureSwitch.isEnabled(application))
      CurrencyManager.getInstance().prepare()
      LocationHelper.init(application)
      GeocoderHelper.initialize(application)
      initPreferences(application)

      if (Build.VERSION.SDK_INT >= 18) {
         val builder = StrictMode.VmPolicy.Builder()
         StrictMode.setVmPolicy(builder.build())
         builder.detectFileUriExposure()
      }
      // Privacy state is set before the analytics, Firebase and Umeng steps; Umeng only gets
      // preInit here, and its full init waits for initSdksAfterPrivacy.
      PrivacyManager.init(application, needAgreePrivacy)
      registerAnalytics(application, this.appKey)
      FirebaseApp.initializeApp(application)
      val crashlytics = FirebaseCrashlytics.getInstance()
      crashlytics.setCrashlyticsCollectionEnabled(true)
      UMConfigure.preInit(application, umengAppKey, "Umeng")
      if (AppConfigUtil.FeatureSwitch.isEnabled(application)) {
         AppConfigUtil.FeatureSwitch.update(application, true)
      }
   }


   /**
    * Null when the stack is empty, otherwise the activity most recently added by
    * onActivityCreated.
    */
   fun getCurrentActivity(): Activity? {
      return if (activityStack.size == 0) null else activityStack.last
   }

   @get:JvmName("currentActivityValue")
   val currentActivity: Activity? get() = getCurrentActivity()

   fun getActivityStack(): LinkedList<Activity> {
      return activityStack
   }

   fun getAppKey(): String {
      return appKey
   }

   fun getAppName(): String {
      return appName
   }

   fun getChannel(): String {
      return channel
   }

   fun getDatabase(): SQLiteDatabase? {
      return database
   }

   fun getStartedActivityCount(): Int {
      return startedActivityCount
   }

   fun getNetworkClient(): NetworkStateMonitor? {
      return networkClient
   }

   fun getToken(): String {
      return token
   }

   /**
    * Returns the same token string as getToken.
    */
   fun getAppSecret(): String = token

   fun getNetwork(): NetworkStateMonitor = networkClient!!

   fun getNetworkState(): NetworkStateMonitor = networkClient!!

   fun getUserState(): AppBootstrap = this

   fun isLoggedIn(): Boolean = userId.isNotEmpty()

   /** The region of the app's locale, which picks the area and currency names shown. */
   fun getDisplaySetting(): String = (application ?: currentActivity)?.resources?.configuration?.locale?.country ?: ""

   /**
    * Returns the same locale region string as getDisplaySetting.
    */
   fun getCurrencyCode(): String = getDisplaySetting()

   /** Brings the app's task, with its top activity, to the front. */
   fun moveToFront() {
      val activity = currentActivity ?: return
      val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      manager.moveTaskToFront(activity.taskId, 0)
   }

   /** Runs once the privacy step is passed: the SDKs start, then the screen hears the config is done. */
   fun requestAppConfig() {
      initSdksAfterPrivacy()
      refreshAppConfig()
   }

   /**
    * Finds the current activity through AppManager's bootstrap, casts it to BaseAppConfigActivity
    * and notifies it; does nothing when no activity is on the stack.
    */
   fun refreshAppConfig() {
      val activity = AppManager.getInstance().getAppBootstrap().getCurrentActivity()
      if (null != activity) {
         val baseActivity = activity as BaseAppConfigActivity<BaseViewModel>
         baseActivity.onConfigComplete()
      }
   }

   /**
    * Returns early before init, after release, or on any later call. Because the flag is set
    * before the SDK calls, a failure inside them does not lead to a retry.
    */
   fun initSdksAfterPrivacy() {
      val application = this.application
      if (application == null || sdkInitialized) return
      sdkInitialized = true

      application.onReady()

      FeatureFlags.init(application, appsFlyerId)
      WeChatManager.init(application, wxAppId)
      UMConfigure.init(application, 1, "")
      // The Quinoxless steps run in a fixed order: the privacy-agreed broadcast, setup with a
      // callback that does nothing, init, and finally AppManager's helper is told the framework is
      // ready.
      if (AppManager.getInstance().isQuinoxlessEnabled()) {
         QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(application)
         QuinoxlessFramework.setup(application, EmptyInitCallback.instance)
         QuinoxlessFramework.init()
         AppManager.getInstance().getQuinoxlessHelper().onFrameworkInit()
      }
   }

   fun isSdkInitialized(): Boolean = sdkInitialized

   fun onActivityStarted(activity: Activity){
      startedActivityCount++
   }

   /**
    * Runs AntiHijackingUtil.check with the application context before lowering the started count.
    */
   fun onActivityStopped(activity: Activity){
      val applicationContext = activity.applicationContext
      AntiHijackingUtil.check(applicationContext)
      startedActivityCount--
   }


   /**
    * Removing the activity makes getCurrentActivity fall back to the one created before it.
    */
   fun onActivityDestroyed(activity: Activity){
      activityStack.remove(activity)
   }

   /**
    * Stateless callback shared through a single instance and passed to QuinoxlessFramework.setup;
    * its post-init hook does nothing.
    */
   private class EmptyInitCallback private constructor() : IInitCallback {
      override fun onPostInit() {}

      companion object {
         val instance = EmptyInitCallback()
      }
   }

   fun onActivitySaveInstanceState(activity: Activity, outState: Bundle){

   }

   fun setAppName(name: String){
      // The value is not stored.
   }

   fun onActivityResumed(activity: Activity){}
   fun onActivityPaused(activity: Activity){}

   /**
    * Notification channels exist only from API 26, so older versions skip this, and no channel is
    * created if the NotificationManager service is unavailable.
    */
   private fun createNotificationChannel(application: Application, channelId: String, appName: String) {
      if (Build.VERSION.SDK_INT >= 26) {
         val channel = NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT)
         val manager: NotificationManager = application.getSystemService(NotificationManager::class.java) ?: return
         manager.createNotificationChannel(channel)
      }
   }

   /**
    * Applies the stored language to the given context; onActivityCreated calls it for both the
    * application and the new activity.
    */
   private fun initPreferences(context: Context) {
      LanguageUtil.applyLanguage(context)
   }


   /**
    * The log endpoint is the velreria.server.url system property, or the default when that is
    * unset, followed by /api/log. The language is read once for registration and again for
    * setLanguage.
    */
   private fun registerAnalytics(earlier: Context, key: String) {
      ZTAnalysisSDK.registerApp(earlier.applicationContext, key, "", System.getProperty("velreria.server.url", "https://analysis.example") + "/api/log", LanguageUtil.getLanguage(earlier))
      ZTAnalysisSDK.setLanguage(LanguageUtil.getLanguage(earlier.applicationContext))
   }

   /**
    * For each new activity, the language is reapplied, appName is recomputed from the XTransfer
    * switch, and the activity is appended last so it becomes the current activity.
    */
   fun onActivityCreated(activity: Activity) {
      if (application != null) {
         initPreferences(application!!)
      }

      initPreferences(activity)

      appName = if (AppConfigUtil.FeatureSwitch.isXTransfer(activity)) {
         activity.resources.getString(R.string.xtransfer_app_name)
      } else {
         activity.resources.getString(R.string.plus_xcurrency)
      }
      activityStack.add(activity)
   }


   /**
    * Closes the database and the rate helper and clears the stack. networkClient, sdkInitialized,
    * the started count and the stored keys are kept, so getNetwork still works after release.
    */
   fun release() {
      PushManager.getInstance().release()
      if (database != null) {
         database!!.close()
         database = null
      }
      if (rateHelper != null) {
         rateHelper!!.close()
      }
      activityStack.clear()
      application = null
      val wechatManager = WeChatManager.getInstance()
      wechatManager?.detach()
   }

}
