/*
 * Holds LiveData that screens observe, plus plain flags. loadAppConfig replaces any running
 * loader, stores the downloaded config and posts the outcome to status. The ad and upgrade methods
 * record that their chance was used before deciding whether to show anything. shouldShow and
 * setShown share guideKey, so setShown writes to the key most recently checked.
 */
package velreria.base.feature

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.velreria.appconfig.AppConfigLoader
import com.velreria.appconfig.entity.response.AppConfigResponse
import com.velreria.base.feature.analytics.AdDialogs
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.SharedPrefs
import com.velreria.base.feature.ui.dialog.UpgradeAppDialog

/**
 * The app data that screens share through AppManager: the app config download (kept in
 * AppConfigStore, its outcome posted as status "success" or "failure"), the location start that
 * screens wait on (loading), whether the popup ad and the upgrade prompt were shown, and the
 * guide's shown flag.
 */
class AppDataRepository {

    private val status = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    private var loader: AppConfigLoader? = null
    private var adShown = false
    private var upgradeShown = false
    private var guideKey: String? = null

    fun getStatus(): MutableLiveData<String> = status

    fun isAdShown(): Boolean = adShown

    fun isUpgradeShown(): Boolean = upgradeShown

    /** Downloads the app config (v4, with the upgrade offer) from the explorer host; the country code goes with the headers. */
    fun loadAppConfig(url: String, params: HashMap<String, String>, countryCode: String?) {
        val context = AppManager.instance.application
        // Cancelling the previous loader first leaves one download running, so status reflects the
        // latest request.
        loader?.cancel()
        loader = AppConfigLoader(url, params).also {
            it.setListener(object : AppConfigLoader.Listener {
                override fun onSuccess(response: AppConfigResponse) {
                    // The config is stored before status changes, so an observer reacting to
                    // "success" can already read it from AppConfigStore.
                    AppConfigStore.saveAppConfig(context, response.serialize(response).toString())
                    // value is assigned directly, which LiveData allows only on the main thread.
                    status.value = "success"
                }

                override fun onError(exception: String) {
                    status.value = "failure"
                }
            })
            it.refresh()
        }
    }

    fun hasLocationPermission(): Boolean = ContextCompat.checkSelfPermission(AppManager.instance.application,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun startLocationOrRequest() {
        // currentActivity may be null; in that case no permission is asked and only loading is
        // set.
        requestLocationOrShow(AppManager.instance.applicationData.currentActivity)
    }

    /**
     * Asks the given activity for the location permission when it is missing (its answer comes
     * back to BaseActivity with code 123); either way the screens waiting on loading go on.
     */
    fun requestLocationOrShow(activity: Activity?) {
        if (activity != null && !hasLocationPermission()) {
            activity.requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 123)
        }
        loading.value = true
    }

    fun showUpgradeDialog(activity: Activity, appType: Int, appTypeId: Int, enabled: Boolean) {
        // Set before any check, so isUpgradeShown is true after the first call even when no dialog
        // appeared.
        upgradeShown = true
        if (enabled && AppConfigStore.isUpgradeWay(activity, appType.toString())) {
            val dialog = UpgradeAppDialog(activity)
            dialog.setUpgradeWay(appType.toString())
            // The dialog appears only when loadUpgradeInfo returns true.
            if (dialog.loadUpgradeInfo()) dialog.show()
        }
    }

    fun showPopAd(activity: Activity, config: AppConfigResponse, appType: Int, enabled: Boolean) {
        // Like upgradeShown, this is marked before the checks, so it records the attempt rather
        // than a display.
        adShown = true
        if (enabled && config.pop != null && AppConfigStore.tryShowAdPop(activity, appType.toString())) {
            // showAdDialog may return null, in which case the safe call skips show.
            AdDialogs.showAdDialog(activity, appType.toString())?.show()
        }
    }

    fun shouldShow(key: String): Boolean {
        guideKey = key
        // Keys never written read as true, so a guide shows until setShown stores otherwise.
        return SharedPrefs.getBooleanDefaultTrue(AppManager.instance.application, key)
    }

    fun setShown(shown: Boolean) {
        // Stores the inverse: setShown(true) writes false, so the next shouldShow for that key
        // returns false. Before any shouldShow, guideKey is null and nothing is written.
        guideKey?.let { SharedPrefs.putBoolean(AppManager.instance.application, it, !shown) }
    }

    fun resetAllLiveData() {
        loader?.cancel()
        loader = null
        // Observers receive null. adShown, upgradeShown and guideKey keep their values.
        status.value = null
        loading.value = null
    }
}
