/*
 * Builds the header shown above the photo steps. The constructor inflates the layout and finds its
 * views. buildViews then creates one segment per step, and setProgress colours them up to the
 * current step. Title, subtitle and close icon are set one by one, and taps on the close icon go
 * to whichever TopListener setCallback registered last.
 */
package com.velreria.xtransfer.feature.kyc

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velreria.xtransfer.feature.R

/**
 * Top of the ID photo screens: a close/back button, one progress segment per photo step, and the
 * step's title and subtitle.
 */
class KycPhotoTopLayout(val activity: Activity) : LinearLayout(activity) {

    interface TopListener {
        fun onClose()
    }

    private var listener: TopListener? = null
    private val closeIv: ImageView
    private val progressLayout: LinearLayout
    private val titleTv: TextView
    private val subTitleTv: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(activity).inflate(R.layout.xtransfer_layout_kyc_photo_top, this, true)
        // The !! makes a layout missing any of these ids throw here, at construction, rather than
        // later.
        closeIv = findViewById<ImageView>(R.id.kyc_top_close)!!
        progressLayout = findViewById<LinearLayout>(R.id.kyc_top_progress)!!
        titleTv = findViewById<TextView>(R.id.kyc_top_title)!!
        subTitleTv = findViewById<TextView>(R.id.kyc_top_subtitle)!!
        // Taps before setCallback or after clearCallback are ignored.
        closeIv.setOnClickListener { listener?.onClose() }
    }

    fun setCallback(callback: TopListener) {
        listener = callback
    }

    fun clearCallback() {
        listener = null
    }

    /** One segment per step; all start unlit. */
    fun buildViews(count: Int) {
        progressLayout.removeAllViews()
        // Margins and height are 2 and 3 dp scaled by density. At density 3, that gives 6 px side
        // margins and 9 px tall segments, and weight 1 shares the width equally.
        val margin = (2 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val segment = View(activity)
            val params = LayoutParams(0, (3 * resources.displayMetrics.density).toInt(), 1f)
            params.setMargins(margin, 0, margin, 0)
            progressLayout.addView(segment, params)
        }
        // -1 is below every index, so every segment gets the unlit colour.
        setProgress(-1)
    }

    /** Lights the segments up to and including the given step. */
    fun setProgress(progress: Int) {
        // setProgress(1) on 4 segments lights indexes 0 and 1. A value at or above the count
        // lights them all.
        for (i in 0 until progressLayout.childCount) {
            progressLayout.getChildAt(i).setBackgroundColor(ContextCompat.getColor(activity,
                    if (i <= progress) R.color.light_info_primary_light else R.color.light_info_quaternary))
        }
    }

    fun setTitle(title: String?) {
        titleTv.text = title
    }

    fun setSubTitle(subTitle: String?) {
        subTitleTv.text = subTitle
    }

    fun setCloseIvImage(drawable: Drawable?) {
        closeIv.setImageDrawable(drawable)
        // INVISIBLE rather than GONE keeps the button's space in the layout when no drawable is
        // given.
        closeIv.visibility = if (drawable == null) View.INVISIBLE else View.VISIBLE
    }
}
