/*
 * Builds a full-width bottom popup that offers two choices, an education option and an XTransfer
 * option, each a tappable layout with a title and a description. All views are inflated, sized and
 * styled once in the constructor, so callers only attach click listeners and show the popup.
 * Nothing here dismisses the popup when a choice is tapped, so any dismissal must come from the
 * caller's listeners or from outside touches.
 */
package com.velreria.xtransfer.feature.xremit

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.ui.util.ActivityViewBinder
import com.velreria.ui.util.DensityUtils
import com.velreria.xtransfer.feature.R

class BottomChoosePopup(private val activity: Activity) : PopupWindow() {
    private var eduLayout: RelativeLayout? = null
    private var eduTitle: TextView? = null
    private var eduDesc: TextView? = null
    private var xtransferLayout: RelativeLayout? = null
    private var xtransferTitle: TextView? = null
    private var xtransferDesc: TextView? = null
    init {
        initView()
    }
    private fun initView() {
        // Inflated without a parent, so the sizes come from the width and height set below rather
        // than from the layout's root parameters.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.xtransfer_popwindow_bottom_choose, null, false)
        setContentView(contentView)
        // Elevation is set only on API 21 and above.
        if(Build.VERSION.SDK_INT >= 21) {
            contentView.elevation = DensityUtils.dpToPx(activity, 6).toFloat()
        }
        // Width spans the parent. For height, a 1556 px screen gives 1556 / 778 * 248 = 496 px
        // after truncation, and the status bar height is then added.
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        // Height scaled from a 778-unit design to 248 units, plus the status bar
        height = (ActivityViewBinder.getScreenHeight(activity) / 778.0  * 248).toInt() +
                ActivityViewBinder.getStatusBarHeight(activity)
        // Focusable, touchable and outside-touchable, together with the background drawable set
        // below, let an outside tap or the back key dismiss the popup.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        animationStyle = R.style.popwindow_bottom_anim_style
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.base_popwindow_bottom_content_bg))

        eduLayout = contentView.findViewById(R.id.want_edu_layout)
        eduTitle = contentView.findViewById(R.id.edu_title)
        eduDesc = contentView.findViewById(R.id.edu_desc)
        xtransferLayout = contentView.findViewById(R.id.want_xtransfer_layout)
        xtransferTitle = contentView.findViewById(R.id.xtransfer_title)
        xtransferDesc = contentView.findViewById(R.id.xtransfer_desc)

        eduTitle?.typeface = FontUtils.getDinMediumTypeface(activity)
        eduDesc?.typeface = FontUtils.getDinRegularTypeface(activity)
        xtransferTitle?.typeface = FontUtils.getDinMediumTypeface(activity)
        xtransferDesc?.typeface = FontUtils.getDinRegularTypeface(activity)
    }

    /**
     * If the layout was not found in the inflated view, the listener is silently not attached.
     */
    fun setXTransferClickListener(listener: View.OnClickListener) {
        xtransferLayout?.setOnClickListener(listener)
    }

    fun setEduClickListener(listener: View.OnClickListener) {
        eduLayout?.setOnClickListener(listener)
    }

}
