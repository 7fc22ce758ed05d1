/*
 * Gates app startup behind a consent dialog and reacts to the app-config load status. onCreate
 * registers an observer on basicDataFactory's status. checkAppConfig then either requests the
 * config directly or shows a dialog. In that dialog, OK records consent and requests the config,
 * while Cancel closes every activity. When the status arrives, subclasses get onConfigLoaded, and
 * after a delay the pop ad and upgrade dialog may be shown. onDestroy cancels pending posts,
 * unregisters the observer and dismisses the dialog without firing its listener.
 */
package velreria.base.feature

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.velreria.appconfig.entity.response.AppConfigResponse
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.PrivacyDialogs
import com.velreria.base.feature.ui.dialog.TextDialog
import velreria.base.feature.util.FeatureSwitch

abstract class BaseAppConfigActivity<VM : BaseViewModel> : BaseActivity<VM>() {
    private var configObserver: Observer<String>? = null
    private var configDialog: TextDialog? = null
    /**
     * Main-thread handler that owns the delayed ad and upgrade post, so onDestroy can drop it.
     */
    private val configHandler = Handler(Looper.getMainLooper())


    private fun requestAppConfig() {
        AppManager.getInstance()
                .applicationData.requestAppConfig()
    }

    private fun checkAppConfig() {
        // Fast path when config is disabled or a dialog already exists: the config is requested
        // only if needsUserAgreement() returns false, and the subclass is told false either way.
        if (!isAppConfigEnabled() || configDialog != null) {
            if (!needsUserAgreement()) {
                requestAppConfig()
            }
            onAgreementChanged(false)
            return
        }
        // The switch picks which message text is shown and then stored on OK; needsUserAgreement
        // checks the same choice, so both must stay in step.
        if (FeatureSwitch.isEnabled(AppManager.getInstance().applicationData.appKey)) {
            configDialog = PrivacyDialogs.showPrivacyOrRemitDialog(AppManager.getInstance().applicationData.context, FeatureSwitch.getTitle(this@BaseAppConfigActivity),
                    FeatureSwitch.getMessage(this@BaseAppConfigActivity), object : TextDialog.TextDialogListener {
                override fun onOk() {
                    PrivacyDialogs.setPrivacyDialogShown(this@BaseAppConfigActivity, false, FeatureSwitch.getMessage(this@BaseAppConfigActivity))
                    // configDialog is assigned from the call's return value, so the listener
                    // relies on it being non-null by the time the user taps.
                    configDialog!!.dismiss()
                    requestAppConfig()
                    onAgreementChanged(true)
                }

                override fun onCancel() {
                    configDialog!!.dismiss()
                    AppManager.getInstance().finishAllActivities()
                }
            })
        } else {
            configDialog = PrivacyDialogs.showPrivacyOrRemitDialog(AppManager.getInstance().applicationData.context, FeatureSwitch.getTitle(this@BaseAppConfigActivity),
                    FeatureSwitch.getFallbackMessage(this@BaseAppConfigActivity), object : TextDialog.TextDialogListener {
                override fun onOk() {
                    PrivacyDialogs.setPrivacyDialogShown(this@BaseAppConfigActivity, false, FeatureSwitch.getFallbackMessage(this@BaseAppConfigActivity))
                    configDialog!!.dismiss()
                    requestAppConfig()
                    onAgreementChanged(true)
                }

                override fun onCancel() {
                    configDialog!!.dismiss()
                    AppManager.getInstance().finishAllActivities()
                }
            })
        }

        // If no dialog object came back, startup proceeds as if no consent step were needed.
        if (configDialog == null) {
            requestAppConfig()
            onAgreementChanged(false)
        }
    }

    private fun showUpgradeDialog() {
        AppManager.getInstance().basicDataFactory?.showUpgradeDialog(this@BaseAppConfigActivity, getAppType(), getAppTypeId(), isAppConfigEnabled());
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a status equal to "success" counts as loaded; any other string, including null,
        // passes false.
        configObserver = Observer { s ->
            onConfigLoaded(TextUtils.equals(s, "success"))
            if (!TextUtils.equals(getModuleName(), "xtransfer")) {
                // Except for module "xtransfer", popup ad and upgrade handling run 800 ms later
                // on the main thread, each only if it has not already been shown.
                configHandler.postDelayed(Runnable {
                    // The post can run after the activity has started finishing, so it stops
                    // there.
                    if (isFinishing || isDestroyed) return@Runnable
                    if (!AppManager.getInstance().basicDataFactory?.isAdShown()!!) {
                        handleAppConfig(AppConfigStore.getAppConfig(this@BaseAppConfigActivity))
                    }
                    if (!AppManager.getInstance().basicDataFactory?.isUpgradeShown()!!) {
                        showUpgradeDialog()
                    }
                }, 800L)
            }
        }
        val observer = configObserver
        if (observer != null) {
            // getStatus() is forced non-null, so basicDataFactory and its status must exist before
            // onCreate. Observing with this activity ties delivery to its lifecycle.
            AppManager.getInstance().basicDataFactory?.getStatus()!!.observe(this, observer)
        }

        // Runs after BaseActivity.onCreate, so layout, view model and intent extras are already
        // set up when the dialog or callbacks appear.
        checkAppConfig()

    }

    override fun onDestroy() {
        super.onDestroy()
        configHandler.removeCallbacksAndMessages(null)
        val observer = configObserver
        if (observer != null) {
            AppManager.getInstance().basicDataFactory?.getStatus()!!.removeObserver(observer)
        }
        configDialog?.clearListenerAndDismiss()
    }

    /**
     * 隐私协议
     */
    fun needsUserAgreement(): Boolean {
        // Returns what PrivacyDialogs stores for the same message that checkAppConfig would show
        // and record, chosen by the same switch.
        return if (FeatureSwitch.isEnabled(AppManager.getInstance().applicationData.appKey)) {
            PrivacyDialogs.isPrivacyDialogShown(this@BaseAppConfigActivity, FeatureSwitch.getMessage(this@BaseAppConfigActivity))
        } else PrivacyDialogs.isPrivacyDialogShown(this@BaseAppConfigActivity, FeatureSwitch.getFallbackMessage(this@BaseAppConfigActivity))
    }


    private fun handleAppConfig(storedConfig: AppConfigResponse?) {
        // Nothing is shown when no config has been stored yet.
        storedConfig?.let {
            AppManager.getInstance().basicDataFactory?.showPopAd(this@BaseAppConfigActivity, it, getAppType(), isAppConfigEnabled());
        }
    }

    /**
     * App配置已加载完成
     */
     abstract  fun onConfigLoaded(success: Boolean)
    /**
     * 用户同意协议
     */
    abstract fun onAgreementChanged(agree: Boolean)
    protected abstract fun getAppType(): Int
    protected abstract fun getModuleName(): String
    /**
     * Defaults to getAppType(); passed to showUpgradeDialog as a separate id.
     */
    protected open fun getAppTypeId(): Int = getAppType()
    abstract fun onConfigComplete()


    protected abstract fun isAppConfigEnabled(): Boolean

}
