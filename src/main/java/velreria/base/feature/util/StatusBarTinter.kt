package velreria.base.feature.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * For a translucent status bar (KitKat): a view of the status bar's height at the top of the
 * window, drawn in the tint colour.
 */
class StatusBarTinter(private val activity: Activity) {

    private val tintView = View(activity)

    var isTranslucent = false
        set(value) {
            field = value
            if (value) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                if (tintView.parent == null) {
                    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                    val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP)
                    (activity.window.decorView as ViewGroup).addView(tintView, params)
                }
            }
        }

    fun setTintColor(color: Int) {
        tintView.setBackgroundColor(color)
    }
}
