/*
 * Wraps one KycPhotoTopLayout built for the given activity and forwards layout params, a listener,
 * progress and header content to it. Every method goes through a null-safe call on kycTopLayout,
 * whose setter is private and which nothing shown here sets to null. bindData takes the title,
 * subtitle and progress from CameraPhotoData, while setDefaultTexts and bindDataWithProgress use
 * fixed string resources and clear the close icon.
 */
package com.velreria.xtransfer.feature.kyc

import android.app.Activity
import android.view.ViewGroup
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.camera.CameraPhotoData

class KycPhotoTopHolder(activity: Activity) {
    var kycTopLayout: KycPhotoTopLayout? = KycPhotoTopLayout(activity)
        private set

    fun setLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        kycTopLayout?.setLayoutParams(layoutParams)
    }

    fun setCallback(callback: KycPhotoTopLayout.TopListener) {
        kycTopLayout?.setCallback(callback)
    }

    fun updateProgress(progress: Int) {
        // Unlike bindData, this passes the progress to buildViews rather than setProgress.
        kycTopLayout?.buildViews(progress)
    }
    fun bindData(data: CameraPhotoData) {
        kycTopLayout?.let {
            it.setTitle(data.title)
            it.setSubTitle(data.subTitle)
            // Only progress 0 gets the close icon; any other value, such as 2 or a negative
            // number, gets the back arrow.
            if (data.progress == 0) {
                it.setCloseIvImage(VectorDrawableUtil.createVectorDrawable(it.context, com.velreria.xtransfer.feature.R.drawable.base_common_toolbar_close_white))
            }else{
                it.setCloseIvImage(VectorDrawableUtil.createVectorDrawable(it.context, com.velreria.xtransfer.feature.R.drawable.base_svg_back_left_white))
            }
            it.setProgress(data.progress)
        }
    }

    fun setDefaultTexts(){
        kycTopLayout?.let {
            val title = it.activity.getString(com.velreria.xtransfer.feature.R.string.xc_00185)
            it.setTitle(title)
            val subTitle = it.activity.getString(com.velreria.xtransfer.feature.R.string.xc_00186)
            it.setSubTitle(subTitle)

            it.setCloseIvImage(null)
        }
    }

    /**
     * Does what setDefaultTexts does and adds data.progress; the title and subtitle in data are
     * not used.
     */
    fun bindDataWithProgress(data: CameraPhotoData) {
        kycTopLayout?.let {
            val title = it.activity.getString(com.velreria.xtransfer.feature.R.string.xc_00185)
            it.setTitle(title)
            val subTitle = it.activity.getString(com.velreria.xtransfer.feature.R.string.xc_00186)
            it.setSubTitle(subTitle)

            it.setCloseIvImage(null)
            it.setProgress(data.progress)
        }
    }

    fun resetView() {
        // Only the callback is dropped; the layout stays referenced, so later calls still reach
        // it.
        kycTopLayout?.clearCallback()

    }

}
