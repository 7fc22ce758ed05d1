/*
 * Shows short toasts through one process-wide instance that init must create from the Application
 * before any show call does anything; until then every show method returns silently. Plain text
 * toasts and icon-plus-text toasts share a single cached Toast in currentToast, so a new message
 * replaces the one on screen instead of stacking. Text calls reuse that toast only while it lacks
 * the custom icon layout, and the icon calls always install a freshly inflated layout on it.
 */
package velreria.base.feature.util

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils

class ToastManager private constructor(private val application: Application) {
    companion object {
        /**
         * Holds the Application context, which lives as long as the process, so keeping it in a
         * static field is accepted here.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: ToastManager? = null
        private var currentToast: Toast? = null
        fun init(application: Application){
            instance = ToastManager(application)
        }
        fun showToastRes(@StringRes resId:Int){
            if(instance==null){
                return
            }
            // If textToast returns null (nothing cached, or an icon toast was just cancelled), a
            // new Toast is made and cached.
            currentToast = textToast()?.apply {
                setText(resId)
            } ?: Toast.makeText(instance!!.application, resId, Toast.LENGTH_SHORT).apply {
                setText(resId)
            }
            currentToast?.show()
        }
        fun showToast(message: String) {
            if(instance==null){
                return
            }
            currentToast = textToast()?.apply {
                setText(message)
            } ?: Toast.makeText(instance!!.application, message, Toast.LENGTH_SHORT).apply {
                setText(message)
            }
            currentToast?.show()
        }

        /**
         * The cached toast if its text can be changed; one that showImageToast gave its own view
         * is cancelled instead, since setText never reaches that view.
         */
        private fun textToast(): Toast? {
            // A null cache also lands here and returns null, sending callers to makeText.
            if (currentToast?.view?.findViewById<View>(R.id.contentTv) == null) return currentToast
            currentToast?.cancel()
            return null
        }

        fun showError(text: String){
            if(instance==null){
                return
            }
            showImageToast(VectorDrawableUtil.createVectorDrawable(instance!!.application,R.drawable.base_toast_error),text)
        }
        fun showSuccess(text: String){
            if(instance==null){
                return
            }
            showImageToast(VectorDrawableUtil.createVectorDrawable(instance!!.application,R.drawable.base_toast_complete),text)
        }

        fun showWarn(text: String) {
            if(instance==null){
                return
            }
            showImageToast(VectorDrawableUtil.createVectorDrawable(instance!!.application,R.drawable.base_toast_warn),text)
        }
        fun showWarning(text: String){
            if(instance==null){
                return
            }
            showImageToast(VectorDrawableUtil.createVectorDrawable(instance!!.application,R.drawable.base_toast_warning),text)
        }
        fun showImageToast(img: Drawable, text: String) {
            if(instance==null){
                return
            }
            // A cached text toast is reused too; its view is replaced below.
            if (currentToast == null) {
                currentToast = Toast(instance!!.application)
            }
            val toastView = LayoutInflater.from(instance!!.application).inflate(R.layout.base_image_text_toast, null)
            // Corner radius is 6dp converted to pixels for this screen's density.
            toastView.background = ShapeDrawables.createShape(instance!!.application.resources.getColor(R.color.light_bg_top),
                0, 0, DensityUtils.dpToPx(instance!!.application, 6f).toFloat())
            val imgIv = toastView.findViewById<ImageView>(R.id.imgIv)!!
            imgIv.setImageDrawable(img)
            val contentTv = toastView.findViewById<TextView>(R.id.contentTv)!!
            contentTv.text = text
            // Fixes the text width at 30% of the screen width, e.g. 324px on a 1080px-wide
            // display.
            contentTv.layoutParams.width = (instance!!.application.resources.displayMetrics.widthPixels * 0.3).toInt()
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.duration = Toast.LENGTH_SHORT
            currentToast?.view = toastView
            currentToast?.show()
        }
        /**
         * Only forgets the cached toast without cancelling it, so the next show call starts with a
         * fresh one.
         */
        fun dismiss(){
            currentToast = null
        }

    }


}
