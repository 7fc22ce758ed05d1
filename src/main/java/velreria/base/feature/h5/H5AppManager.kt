/*
 * Sets up a module's offline H5 apps and drives their updates through MPNebula. init starts a
 * background thread that loads the offline packages and then fills provider and version, so both
 * stay null and empty until that thread finishes. init also installs the preset and public-key
 * providers, runs a full update in debug builds and registers the JS plugin. updateAndFinish
 * chains update, download and install of the first app id, then finishes the calling activity on
 * its main thread. Subclasses supply the bundle name, app names, ids, versions and plugin.
 */
package velreria.base.feature.h5

import android.app.Activity
import android.os.Handler
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.provider.H5AppProvider
import com.alipay.mobile.nebula.provider.H5PublicRsaProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.mpaas.nebula.adapter.api.MPNebula
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo
import com.mpaas.nebula.adapter.api.MpaasNebulaDownloadCallback
import com.mpaas.nebula.adapter.api.MpaasNebulaInstallCallback
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback
import velreria.base.feature.AppManager

abstract class H5AppManager {

    /**
     * Bundle name handed to MPNebula.loadOfflineNebula together with every offline app entry.
     */
    abstract val bundleName: String

    /**
     * Matched to appIds and appVersions by index. Its size sets how many offline entries are
     * loaded, so the other two arrays need at least this many elements.
     */
    abstract val appNames: Array<String>

    /**
     * Index 0 is the app that updateAndFinish downloads and installs, and index 1 feeds the preset
     * provider in init, so at least two ids are required.
     */
    abstract val appIds: Array<String>

    abstract val plugin: H5JsApiPlugin

    /**
     * Set only by OfflineLoader after the offline bundle has loaded. It is null before then, and
     * also if no provider is registered.
     */
    var provider: H5AppProvider? = null

    /**
     * Version of the first app id of AppManager's offline package, as reported by provider. It
     * stays empty until OfflineLoader has run, and also when provider is null.
     */
    var version = ""

    open fun init() {

        // Loading runs off the calling thread, so the rest of init does not wait for it. Later
        // steps must not rely on provider or version yet.
        Thread(OfflineLoader()).start()

        H5Utils.getH5ProviderManager().setProvider(H5AppCenterPresetProvider::class.java.name, ResourcePresetProvider(appIds[1]))
        H5Utils.setProvider(H5PublicRsaProvider::class.java.name, AppPublicRsaProvider())

        // Only debug builds check for updates at startup, through checkUpdate.
        if (AppManager.instance.isDebugMode) {
            checkUpdate()
        }

        registerPlugin(plugin)
    }

    /**
     * Builds one MPNebulaOfflineInfo per app name from the same index of appNames, appIds and
     * appVersions, then loads them all as one bundle. For example, names [a, b], ids [x, y] and
     * versions [1, 2] give (a, x, 1) and (b, y, 2). The provider lookup runs only after loading
     * has returned.
     */
    private inner class OfflineLoader : Runnable {

        override fun run() {

            val appSize = appNames.size

            val nebulaOfflineInfoArray: Array<MPNebulaOfflineInfo?> = arrayOfNulls(appSize)

            for (i in 0 until appSize) {
                nebulaOfflineInfoArray[i] = MPNebulaOfflineInfo(appNames[i], appIds[i], appVersions[i])
            }

            MPNebula.loadOfflineNebula(bundleName, *nebulaOfflineInfoArray)

            provider = H5Utils.getProvider<H5AppProvider>(H5AppProvider::class.java.name)

            provider?.let { version = it.getVersion(AppManager.instance.offlinePackage.appIds[0]) }

        }
    }

    private fun checkUpdate() {
        updateAllApps(LoggingUpdateCallback(), true)
    }

    /**
     * Overrides onResult only to call the base implementation, so it behaves like the base
     * callback.
     */
    class LoggingUpdateCallback : MpaasNebulaUpdateCallback() {
        override fun onResult(amr: Boolean, updated: Boolean) {
            super.onResult(amr, updated)
        }
    }

    /**
     * Does nothing when activity is null. The update request always passes false as its second
     * argument.
     */
    open fun updateAndFinish(activity: Activity?, logout: Boolean) {
        if (activity != null) {
            updateAllApps(object : MpaasNebulaUpdateCallback() {
                override fun onResult(amr: Boolean, updated: Boolean) {
                    super.onResult(amr, updated)
                    // When amr is false, no download starts and nothing is posted, so the activity
                    // stays open.
                    if (amr) {
                        MPNebula.downloadApp(appIds[0], object : MpaasNebulaDownloadCallback() {
                            override fun onAppHasDownloaded(appId: String?, startupParams: String?) {
                                super.onAppHasDownloaded(appId, startupParams)
                                // Posting to the activity's main looper runs hideRefreshLayout,
                                // setResult and finish on the UI thread, whichever thread delivers
                                // the callback.
                                Handler(activity.mainLooper).post(object : Runnable {
                                    override fun run() {
                                        if (activity is BaseH5AppConfigActivity) {
                                            activity.hideRefreshLayout()
                                        }
                                        // The same result code is used in the install paths below,
                                        // so the caller sees one value however the app became
                                        // ready.
                                        activity.setResult(3321 + 794)
                                        activity.finish()
                                    }
                                })
                            }

                            // Cancel and failure only hide the loading indicator; the activity
                            // stays open with no result set.
                            override fun onCancel(request: H5DownloadRequest?) {
                                super.onCancel(request)
                                if (activity is BaseH5AppConfigActivity) {
                                    activity.hideRefreshLayout()
                                }
                            }

                            override fun onFailed(request: H5DownloadRequest?, errorCode: Int, msg: String?) {
                                super.onFailed(request, errorCode, msg)
                                if (activity is BaseH5AppConfigActivity) {
                                    activity.hideRefreshLayout()
                                }
                            }

                            override fun onFinish(request: H5DownloadRequest?, filePath: String?) {
                                super.onFinish(request, filePath)
                                // A finished download is installed next. Success is reported
                                // either through onAppHasInstalled or through onResult with amr
                                // true, and both paths finish the activity the same way.
                                MPNebula.installApp(appIds[0], object : MpaasNebulaInstallCallback() {
                                    override fun onAppHasInstalled(appId: String?, startupParams: String?) {
                                        super.onAppHasInstalled(appId, startupParams)
                                        Handler(activity.mainLooper).post(object : Runnable {
                                            override fun run() {
                                                if (activity is BaseH5AppConfigActivity) {
                                                    activity.hideRefreshLayout()
                                                }
                                                activity.setResult(3321 + 794)
                                                activity.finish()
                                            }
                                        })
                                    }

                                    override fun onResult(amr: Boolean, updated: Boolean) {
                                        super.onResult(amr, updated)
                                        if (amr) {

                                            Handler(activity.mainLooper).post(object : Runnable {
                                                override fun run() {
                                                    if (activity is BaseH5AppConfigActivity) {
                                                        activity.hideRefreshLayout()
                                                    }
                                                    activity.setResult(3321 + 794)
                                                    activity.finish()
                                                }
                                            })
                                        }
                                    }
                                })
                            }

                            override fun onProgress(request: H5DownloadRequest?, percent: Int) {
                                super.onProgress(request, percent)
                            }
                        })
                    }
                }
            }, false)
        }
    }

    /**
     * 全量更新
     */
    open fun updateAllApps(callback: MpaasNebulaUpdateCallback, logout: Boolean) {
        // checkUpdate passes true and updateAndFinish passes false as the second argument.
        MPNebula.updateAllApp(callback, logout)
    }

    /**
     * Registers the plugin under its name, class name and scope for the actions in eventNames.
     * init calls this last, after the offline loader thread has started.
     */
    open fun registerPlugin(plugin: H5JsApiPlugin) {
        MPNebula.registerH5Plugin(plugin.pluginName,
                plugin.pluginClassName, plugin.pluginScope, plugin.eventNames)
    }

    abstract val appVersions: Array<String>
}
