/*
 * A FrameLayout that inflates a status-bar layout into itself and sizes the inner view to the
 * height reported by StatusBarUtils. Four setters each make the activity's status bar transparent,
 * ask for dark or light mode, and then paint the inner view. Each setter returns early when the
 * activity is null. When the mode request returns false, a fixed color is applied to the status
 * bar instead. The plain variants take a color resource id and the ForColor variants take a color
 * int.
 */
package velreria.base.feature.ui.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

import com.velreria.base.feature.R

import velreria.base.feature.util.StatusBarUtils

class CommonStatusBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private var statusBarView: View? = null

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) {
        // With this view passed as root, the layout is attached to this view. The returned view is
        // therefore this view, and findViewById searches its children.
        val layoutView = LayoutInflater.from(context).inflate(R.layout.base_layout_status_bar, this)

        statusBarView = layoutView.findViewById(R.id.common_status_bar);
        // The safe calls skip the resize if the id is not found or the view has no layout params
        // yet.
        statusBarView?.layoutParams?.height = StatusBarUtils.getStatusBarHeight(context)

        if (layoutView.isInEditMode) {
        }
    }

    fun setStatusBarDark(activity: Activity?, @ColorRes colorRes: Int = android.R.color.white) {
        if (activity == null)
            return

        StatusBarUtils.makeStatusBarTransparent(activity)
        // The fallback color replaces the mode change only when the request fails. The background
        // below is applied in both cases.
        if (!StatusBarUtils.setStatusBarDarkMode(activity, true)) {
            StatusBarUtils.setStatusBarColor(activity, 0x55000000)
        }
        statusBarView?.setBackgroundResource(colorRes)
    }

    fun setStatusBarDarkForColor(activity: Activity?, color: Int = Color.WHITE) {
        if (activity == null)
            return

        StatusBarUtils.makeStatusBarTransparent(activity)
        if (!StatusBarUtils.setStatusBarDarkMode(activity, true)) {
            StatusBarUtils.setStatusBarColor(activity, 0x55000000)
        }
        statusBarView?.setBackgroundColor(color)
    }

    /**
     * Same steps as the dark setters, but passes false to request light mode; the default
     * background is the black resource.
     */
    fun setStatusBarLight(activity: Activity?, @ColorRes colorRes: Int = android.R.color.black) {
        if (activity == null)
            return

        StatusBarUtils.makeStatusBarTransparent(activity)
        if (!StatusBarUtils.setStatusBarDarkMode(activity, false)) {
            StatusBarUtils.setStatusBarColor(activity, 0x55000000)
        }
        statusBarView?.setBackgroundResource(colorRes)
    }

    fun setStatusBarLightForColor(activity: Activity?, color: Int = Color.BLACK) {
        if (activity == null)
            return

        StatusBarUtils.makeStatusBarTransparent(activity)
        if (!StatusBarUtils.setStatusBarDarkMode(activity, false)) {
            StatusBarUtils.setStatusBarColor(activity, 0x55000000)
        }
        statusBarView?.setBackgroundColor(color)
    }
}
