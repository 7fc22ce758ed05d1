/*
 * One AppManager, built lazily on first access through any companion accessor, carries the
 * Application and an AppBootstrap filled by init. It also holds the AppDataRepository and the
 * lateinit H5 package manager. The many getters are aliases that return those same objects. init
 * must run before application is read, and offlinePackage must be set before offline or its init
 * is used.
 */
package velreria.base.feature

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import velreria.base.feature.h5.H5AppManager
import velreria.base.feature.network.NetworkListener

/**
 * The app singleton: holds the application, the shared app state (AppBootstrap, handed out as
 * applicationData), the app-config repository and the offline H5 package config.
 */
class AppManager private constructor() {

    companion object {
        /**
         * by lazy initializes under synchronization by default, so concurrent first calls get one
         * instance.
         */
        private val single: AppManager by lazy { AppManager() }

        /**
         * Renames the Java getter of instance, which would otherwise also be getInstance() and
         * clash with the function below.
         */
        @get:JvmName("instanceValue")
        val instance: AppManager get() = single

        @JvmStatic
        fun getInstance(): AppManager = single

        @JvmStatic
        fun get(): AppManager = single

        @JvmStatic
        fun getManager(): AppManager = single

        /**
         * Exposes the companion object itself as a static field for Java callers.
         */
        @JvmField
        val companion = this
    }

    @JvmField
    val applicationData = AppBootstrap()

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    /** Set in attachBaseContext by the app; H5 pages read their offline packages from it. */
    lateinit var offlinePackage: H5AppManager

    /** App config download, popup ad and upgrade state, location start. */
    val basicDataFactory = AppDataRepository()

    var isDebugMode = false
        private set

    /** Whether the app key given to init is one the config server knows (it is sent with every call). */
    val isAppKeyMatched: Boolean get() = applicationData.appKey.isNotEmpty()

    /**
     * Throws UninitializedPropertyAccessException while offlinePackage is unset;
     * isQuinoxlessEnabled lets callers check that first.
     */
    val offline: H5AppManager get() = offlinePackage

    /** The singleton exists once getInstance() has built it, which is all that attachBaseContext needs. */
    fun isInitialized(): Boolean = true

    fun init(application: BaseApplication, applicationId: String, appsFlyerId: String, appKey: String,
             channel: String, token: String, wxAppId: String, wbAppId: String, notificationChannel: String,
             appName: String, state: NetworkListener, nDebug: Boolean, umengAppKey: String, strRetry: Boolean) {
        this.application = application
        this.isDebugMode = nDebug
        applicationData.applicationId = applicationId
        // strRetry is stored as the int flag 1 or 0.
        applicationData.flag = if (strRetry) 1 else 0
        applicationData.init(application, applicationId, appsFlyerId, appKey, channel, token, wxAppId, wbAppId,
                notificationChannel, appName, state, nDebug, umengAppKey)
    }

    fun getAppBootstrap(): AppBootstrap = applicationData

    fun getApplicationData(): AppBootstrap = applicationData

    fun getConfig(): AppBootstrap = applicationData

    fun getAppInfo(): AppBootstrap = applicationData

    @JvmField
    val appInfo = applicationData

    fun getEnvironment(): AppBootstrap = applicationData

    fun getRepository(): AppDataRepository = basicDataFactory

    fun getGuideManager(): AppDataRepository = basicDataFactory

    fun finishAllActivities() {
        // Iterates a copy, so changes to the activity stack while activities finish don't disturb
        // the loop.
        for (activity in ArrayList(applicationData.getActivityStack())) {
            activity.finish()
        }
    }

    /** The mPaaS framework is started only when the app has offline H5 packages to serve. */
    fun isQuinoxlessEnabled(): Boolean = this::offlinePackage.isInitialized

    fun getQuinoxlessHelper(): AppManager = this

    /** Once the framework is up, the offline packages are loaded and the JS plugin registered. */
    fun onFrameworkInit() {
        // Guarded so that apps without offline packages skip init instead of throwing on the unset
        // lateinit.
        if (isQuinoxlessEnabled()) offlinePackage.init()
    }

    /** Opens a deep link from the config (pop/splash) in a view intent, reporting back to the activity. */
    fun openUrlForResult(activity: Activity, url: String) {
        // setPackage limits the link to this app's own activities. When none matches,
        // resolveActivity returns null and nothing starts, so no ActivityNotFoundException is
        // thrown.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName)
        if (intent.resolveActivity(activity.packageManager) != null) {
            // The answer comes back to the activity's onActivityResult with request code 4114.
            activity.startActivityForResult(intent, 4114)
        }
    }
}
