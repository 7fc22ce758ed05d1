/*
 * Serves as the app's Application base: it keeps one process-wide instance, starts the X5 web
 * engine at creation and forwards each activity lifecycle callback to
 * AppManager.instance.applicationData. Subclasses supply createIntent, which turns a screen or
 * broadcast name into an Intent. navigate, both jumpToActivity overloads and broadcast all go
 * through createIntent, add extras only when they are non-empty, and then start or send the
 * result. init hands the keys and settings to AppManager and then sets up ToastManager and
 * Bootstrap.
 */
package velreria.base.feature

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Process
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import velreria.base.feature.network.NetworkListener
import velreria.base.feature.util.Bootstrap
import velreria.base.feature.util.ToastManager

abstract class BaseApplication : Application(), Application.ActivityLifecycleCallbacks, JumpRouter {

    companion object {
        private val applicationDelegate = LateInitProperty<BaseApplication>()
        var instance: BaseApplication
            by applicationDelegate
            private set

        /** The shared app state, read for the app key, channel and token. */
        fun get(): AppBootstrap = AppManager.instance.applicationData
    }

    /**
     * Write-once delegate: getValue throws IllegalStateException while nothing is stored, and
     * setValue throws if a value is already stored, so a second assignment fails instead of
     * replacing the first.
     */
    private class LateInitProperty<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("application not initialized")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value != null) throw IllegalStateException("application already initialized")
            this.value = value
        }

    }

    /**
     * Callback passed to QbSdk.initX5Environment; neither completion hook acts on the result.
     */
    class InitCallback: QbSdk.PreInitCallback{

        override fun onViewInitFinished(initialized: Boolean) {
            var msg = " onViewInitFinished is " + initialized.toString()
        }

        override fun onCoreInitFinished() {
        }
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running app processes;
     * returns null for a null context or when no entry matches.
     */
    private fun getProcessName(context: Context?): String? {
        context ?: return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        manager.runningAppProcesses.forEach {
            if (it.pid == Process.myPid()){
                return it.processName
            }
        }
        return null
    }

    private fun initX5(){
        QbSdk.initX5Environment(this,
            InitCallback()
        )
    }

    /**
     * These getters read AppManager's shared state on every access: appVersion returns its
     * channel, database its database and uid its token, while getChannel below returns its appKey.
     */
    val appVersion: String? get() = AppManager.instance.applicationData.channel
    val database: SQLiteDatabase? get() = AppManager.instance.applicationData.database
    val uid: String? get() = AppManager.instance.applicationData.token

    /**
     * Each lifecycle callback here forwards to the same-named method of applicationData; they fire
     * only because onCreate registers this object.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        AppManager.instance.applicationData.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppManager.instance.applicationData.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        AppManager.instance.applicationData.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        AppManager.instance.applicationData.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        AppManager.instance.applicationData.onActivitySaveInstanceState(activity,outState)
    }

    override fun onActivityStarted(activity: Activity) {
        AppManager.instance.applicationData.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        AppManager.instance.applicationData.onActivityStopped(activity)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(this)
        // From Android P, processes cannot share a WebView data directory, so any process whose
        // name differs from the package name gets its own suffix. This has to happen before a
        // WebView is created in the process, which is why it runs before initX5.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName && processName!=null) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        initX5()
    }


    override fun onTerminate() {
        super.onTerminate()
        // Cleans up in order: applicationData is released, basicDataFactory resets all its
        // LiveData, and MobclickAgent is told the process is ending.
        AppManager.instance.applicationData.release()
        AppManager.instance.basicDataFactory.resetAllLiveData()
        MobclickAgent.onKillProcess(this)
    }

    fun init(application: BaseApplication,
        applicationId: String,
        appsFlyerId : String,
        appKey: String,
        channel: String,
        token: String,
        wxAppId: String,
        wbAppId: String,
        notificationChannel: String,
        appName: String,
        state: NetworkListener,
        nDebug: Boolean,//是否为Debug
        umengAppKey: String,
        strRetry: Boolean
        ) {
        // Every argument goes to AppManager unchanged, then ToastManager and Bootstrap are set up
        // with this application; nDebug reaches both AppManager and Bootstrap.
        AppManager.instance.init(
            application,
            applicationId,
            appsFlyerId,
            appKey,
            channel,
            token,
            wxAppId,
            wbAppId,
            notificationChannel,
            appName,
            state,
            nDebug,
            umengAppKey,
            strRetry
        )
        ToastManager.init(this)
        Bootstrap.init(this, nDebug)
    }

    fun getChannel(): String? {
        return AppManager.instance.applicationData.appKey
    }

    /**
     * Maps a name to an Intent for navigate, jumpToActivity and broadcast; returning null makes
     * each of them do nothing.
     */
    abstract fun createIntent(context:Context , activityName:String):Intent?

    open fun navigate(activityName: String, extras: Bundle?, options: Bundle?) {
        // Starts from the current activity, and does nothing if there is none. If that activity's
        // localClassName contains activityName, it is finished first, so the screen already shown
        // is replaced rather than stacked. This is a substring test: "ui.MainActivity" matches
        // both "MainActivity" and "Main".
        var intent = createIntent(this, activityName)
        if (intent != null) {
            extras?.apply{
                if (!isEmpty) intent?.putExtras(this)}
            val activity = AppManager.instance.applicationData?.currentActivity
            activity?.run{
                if(!localClassName.contains(activityName)){
                    startActivity(intent, options)
                }else{
                    finish()
                    startActivity(intent, options)
                }

            }
        }
    }

    /**
     * Fragments provide a context through requireContext, which throws if the fragment is
     * detached; activities are their own context; any other type is ignored. A non-null intentFlag
     * replaces all flags on the Intent instead of adding to them.
     */
    override fun jumpToActivity(any:Any , activityName:String, extras: Bundle?, options: Bundle?, intentFlag: Int?) {
        if(any is Fragment){
            val ctx = any.requireContext()
            val intent = createIntent(ctx, activityName)
            if (intent != null) {
                extras?.apply{ if (!isEmpty) intent?.putExtras(this)}
                intentFlag?.run{intent.flags =this }
                any.startActivity(intent, options)
            }

        }else if(any is Activity){
            val intent = createIntent(any, activityName)
            if (intent != null) {
                extras?.apply{ if (!isEmpty) intent?.putExtras(this)}
                intentFlag?.run{intent.flags =this }
                any.startActivity(intent, options)
            }
        }
    }

    /**
     * Same as the overload above but starts for a result, so requestCode returns through the
     * caller's onActivityResult.
     */
    override fun jumpToActivity(any: Any, activityName: String,requestCode:Int, extras: Bundle?, options: Bundle?, intentFlag: Int?) {
        if(any is Fragment){
            val ctx = any.requireContext()
            val intent = createIntent(ctx, activityName)
            if (intent != null) {
                extras?.apply{ if (!isEmpty) intent?.putExtras(this)}
                intentFlag?.run{intent.flags =this }
                any.startActivityForResult(intent,requestCode, options)
            }

        }else if(any is Activity){
            val intent = createIntent(any, activityName)
            if (intent != null) {
                extras?.apply{ if (!isEmpty) intent?.putExtras(this)}
                intentFlag?.run{intent.flags =this }
                any.startActivityForResult(intent,requestCode,options)
            }
        }
    }

    open fun broadcast(broadcastName: String, extras: Bundle?){
        // Broadcast names also go through createIntent, so the subclass mapping has to cover them;
        // the Intent is sent from the application context.
        var intent = createIntent(this, broadcastName)
        if (intent != null) {
            extras?.run {
                if (!isEmpty) intent?.putExtras(this)
            }
            sendBroadcast(intent)
        }
    }

    open fun onReady() {
        // override me
    }

}
