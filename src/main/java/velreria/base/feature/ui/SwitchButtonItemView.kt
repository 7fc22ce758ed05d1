/*
 * Builds a horizontal settings row in code from XML attributes: an optional label, an optional
 * help icon, a weighted spacer and a toggle switch. The label exists only when label text is
 * given, and the help icon only when its flag is set. Setters for an absent label or icon do
 * nothing. The spacer takes up the free width, which keeps the switch at the end of the row.
 * updateSwitchStyle chooses thumb and track colours from the checked state, and
 * setSwitchButtonSwitch calls it after changing that state.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.kyleduo.switchbutton.SwitchButton
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils

class SwitchButtonItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var switchButton: SwitchButton? = null

    /**
     * Null when no label text attribute is given.
     */
    private var leftText: TextView? = null

    /**
     * Null unless the isNeedHelpIcon attribute is true; callers can read it but not replace it.
     */
    var help: ImageView? = null
        private set

    init {
        initAttributes(context, attrs, defStyleAttr)
    }

    /**
     * Defaults when attributes are absent: no label, no help icon, 16dp horizontal and 20dp
     * vertical spacing.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView,
                defStyleAttr, 0)
        val leftContentText = typedArray.getString(R.styleable.SwitchItemView_switch_left_content_text)
        val switchEnableIcon = typedArray.getBoolean(R.styleable.SwitchItemView_isNeedHelpIcon, false)
        // Despite the margin names, both values are applied as the row's padding near the end of
        // this method.
        val horizontalMargin = typedArray.getDimensionPixelSize(R.styleable.SwitchItemView_switch_horizontal_margin,
                DensityUtils.dpToPx(context, 16f))
        val verticalMargin = typedArray.getDimensionPixelSize(R.styleable.SwitchItemView_switch_vertical_margin,
                DensityUtils.dpToPx(context, 20f))

        if (!TextUtils.isEmpty(leftContentText)) {
            leftText = TextView(context)
            leftText?.run {
                text = leftContentText
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                // The textSize property uses scaled pixels, so the label follows the user's font
                // scale.
                textSize = 16f
                setTextColor(ContextCompat.getColor(context, R.color.light_info_secondary))
                leftText?.typeface = FontUtils.getDinRegularTypeface(context)
            }
        }

        if (switchEnableIcon) {
            help = ImageView(context)
            help?.run {
                setImageDrawable(VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_ic_help))
                // A 28dp square with 8dp padding on each side leaves 12dp for the help glyph.
                layoutParams = LayoutParams(DensityUtils.dpToPx(context, 28f), DensityUtils.dpToPx(context, 28f))
                val iconPadding = DensityUtils.dpToPx(context, 8f)
                setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            }
        }
        // With weight 1 the spacer takes the width the other children leave free, so the switch
        // sits at the right edge.
        val space = View(context)
        space.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        switchButton = SwitchButton(context)
        switchButton?.run {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // Thumb margins pair 5dp with 4dp around a 14dp square thumb.
            setThumbMargin(DensityUtils.dpToPx(context, 5f).toFloat(), DensityUtils.dpToPx(context, 4f).toFloat(),
                    DensityUtils.dpToPx(context, 5f).toFloat(), DensityUtils.dpToPx(context, 4f).toFloat())
            setThumbSize(DensityUtils.dpToPx(context, 14f), DensityUtils.dpToPx(context, 14f))
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        // Add order sets left-to-right order, and addChildView skips absent label or icon.
        addChildView(leftText)
        addChildView(help)
        addChildView(space)
        addChildView(switchButton)

    }

    /**
     * Does nothing when the row was built without a help icon.
     */
    fun setHelpClickListener(listener: View.OnClickListener) {
        help?.run {
            setOnClickListener(listener)
        }
    }

    fun setOnSwitchCheckedListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchButton?.run {
            setOnCheckedChangeListener(onCheckedChangeListener)
        }
    }

    /**
     * Restyles right after setting the state, so the colours match the new value.
     */
    fun setSwitchButtonSwitch(checked: Boolean) {
        switchButton?.run {
            isChecked = checked
            updateSwitchStyle()
        }
    }

    /**
     * Replaces the DIN regular typeface set at build time, and does nothing when there is no
     * label.
     */
    fun setTypeFace(tf: Typeface) {
        leftText?.run {
            typeface = tf
        }
    }

    private fun addChildView(view: View?) {
        view?.run {
            addView(view)
        }
    }

    /**
     * Checked uses the background colour for the thumb on a secondary-colour track. Unchecked uses
     * a quaternary thumb on a drawable track.
     */
    fun updateSwitchStyle() {
        switchButton?.run {
            if (isChecked) {
                setThumbColorRes(R.color.light_bg_normal)
                setBackColorRes(R.color.light_info_secondary)
            } else {
                setThumbColorRes(R.color.light_info_quaternary)
                setBackDrawableRes(R.drawable.base_switch_button_thumb_bg)
            }
        }
    }
}
