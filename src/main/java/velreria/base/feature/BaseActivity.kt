/*
 * Base screen that inflates a layout, builds an optional view model and forwards each lifecycle
 * callback to it, while routing navigation requests to the application object. Subclasses supply
 * the layout, intent parsing and view setup, and onCreate runs these in a fixed order after the
 * view model exists.
 */
package velreria.base.feature

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import velreria.base.feature.util.ToastManager

abstract class BaseActivity<VM: BaseViewModel> : AppCompatActivity(), JumpRouter {

    /**
     * Stays null when createViewModel is not overridden, so every lifecycle forward below is
     * skipped.
     */
    protected var viewModel: VM? = null
        private set

    protected abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun readIntentExtras()

    open fun createViewModel(): VM? = null

    private fun onPermissionGranted() {
        val locationManager = AppManager.getInstance().basicDataFactory ?: return
        locationManager.requestLocationOrShow(null)
    }

    /**
     * Delegates to the application only when it is a BaseApplication; otherwise the jump does
     * nothing.
     */
    override fun jumpToActivity(any: Any, action: String, bundle: Bundle?, flags: Bundle?, ackCode: Int?) {
        (this.application as? BaseApplication)?.let {
            it.jumpToActivity(any, action, bundle, flags, ackCode)
        }
    }

    override fun jumpToActivity(any: Any, action: String, requestCode: Int, bundle: Bundle?, flags: Bundle?, ackCode: Int?) {
        (this.application as? BaseApplication)?.let {
            it.jumpToActivity(any, action, requestCode, bundle, flags, ackCode)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any exception thrown while dispatching is printed, and the event is reported as not
        // consumed.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e:  Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // The view model is registered as a lifecycle observer and also gets a direct onCreate
        // call. readIntentExtras and initViews run afterwards, so both can use the content view
        // and viewModel.
        viewModel = createViewModel()?.also {
            lifecycle.addObserver(it)
        }
        viewModel?.onCreate()
        readIntentExtras()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.onDestroy()
        ToastManager.dismiss()
    }
    override fun onPause() {
        super.onPause()
        viewModel?.onPause()
        MobclickAgent.onPause(this@BaseActivity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Results for request code 123 go to onPermissionGranted, which returns early if
            // basicDataFactory is null; all other codes use the default handling.
            123 -> onPermissionGranted()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume(this@BaseActivity)
        MobclickAgent.onResume(this@BaseActivity)
    }

    override fun onStart() {
        super.onStart()
        viewModel?.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel?.onStop()
    }
}
