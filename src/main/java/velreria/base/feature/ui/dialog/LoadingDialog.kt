/*
 * Shows a non-cancelable, centered loading dialog with a looping Lottie animation and a line of
 * text below it. onCreate styles the window, inflates the layout, starts the animation and keeps
 * the text view so setProgress can rewrite it later. setProgress has no effect until onCreate has
 * run. A key listener swallows back presses on top of setCancelable(false).
 */
package velreria.base.feature.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.util.ShapeDrawables

class LoadingDialog(context: Context) : Dialog(context, R.style.base_loading_dialog) {

    /**
     * Null until onCreate finds the view; setProgress checks it, so calls made before the dialog
     * is created do nothing.
     */
    private var contentTextView: TextView? = null

    fun setProgress(progress: String) {
        contentTextView?.apply {
            // The resource string is a format pattern, and progress is passed as its one argument.
            val c = context.getString(R.string.xc_00714)
            val s = String.format(c, progress)
            text = s
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            // The background uses the light_bg_top colour with a 6dp corner radius converted to
            // pixels; the same 6dp value is used for the elevation.
            setBackgroundDrawable(ShapeDrawables.createShape(
                context.resources.getColor(R.color.light_bg_top),
                0, 0, DensityUtils.dp2px(context, 6f).toFloat()))

            // 阴影
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                elevation = DensityUtils.dp2px(context, 6f).toFloat()
            }

            // 设置居中
            setGravity(Gravity.CENTER)
            // 设置宽高
            val lp = attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val root = LayoutInflater.from(context).inflate(R.layout.base_dialog_loading_text, null)
        val lottieView = root.findViewById<LottieAnimationView>(R.id.loading)
        lottieView?.let {
            // The animation is loaded by file name from the app's assets, and INFINITE repeats it
            // for as long as the dialog exists.
            it.setAnimation("loading.json")
            it.repeatCount = Animation.INFINITE
            it.playAnimation()
        }
        contentTextView = root.findViewById(R.id.contentTv)

        contentTextView?.layoutParams?.apply {
            // The text width is 30% of the screen width; for example, a 1080 px wide display gives
            // 324 px.
            width = (context.resources.displayMetrics.widthPixels * 0.3).toInt()
        }
        // 无法dismiss dialog
        setOnKeyListener(BackKeyListener)

        setContentView(root)
    }

    /**
     * Consumes the first BACK key event (repeatCount 0) by returning true. Other keys, and back
     * events with a repeat count, return false and go on to the dialog's normal handling.
     */
    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event != null) {
                    if (event.repeatCount == 0) {
                        return true
                    }
                } else {
                    throw NullPointerException()
                }
            }
            return false
        }
    }
}
