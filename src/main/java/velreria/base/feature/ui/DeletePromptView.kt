/*
 * Builds, entirely in code, a small horizontal pill that shows a long-press hint, a backspace icon
 * and a clear-content label. The constructor calls buildContent. That method creates the five
 * children, styles this LinearLayout itself as the rounded container, and then adds the children
 * in the order they appear from left to right. No click handling is attached here.
 */
package velreria.base.feature.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils

import velreria.base.feature.util.ShapeDrawables

class DeletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {

        buildContent(context, attrs, defStyleAttr)
    }

    /**
     * The gaps are separate fixed-width views rather than margins, which puts exactly 8dp between
     * each pair of visible items. Because the spacers use MATCH_PARENT height, they take the row's
     * full height without adding any height of their own.
     */
    private fun buildContent(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) {
        // TextView 长按
        val longPressTextView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.light_info_primary_light))
            textSize = 14.0f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = context.resources.getString(R.string.base_long_press)
            typeface = FontUtils.getDinRegularTypeface(context)
        }

        // View 长按文本和退格键间距
        val viewBetweenLongPressAndBackspace = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 8.0f),
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        // ImageView 退格键
        val backspaceImageView = ImageView(context).apply {
            setImageDrawable(VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_ic_backspace))
            // The icon is fixed at 24dp square, whatever the drawable's own size is.
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 24.0f),
                DensityUtils.dp2px(context, 24.0f)
            )
        }

        // View TextView和退格键间距
        val viewBetweenBackspaceAndClearTextView = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 8.0f),
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        // TextView 清空文本
        val clearTextView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, R.color.light_info_primary_light))
            textSize = 14.0f
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            text = context.resources.getString(R.string.base_clear_content)
            typeface = FontUtils.getDinRegularTypeface(context)
        }
        // LinearLayout 布局
        this.apply {
            // this.apply returns the view itself, so linearLayout in the following let block is
            // this same object, and the children are added to this view.
            orientation = HORIZONTAL
            // CENTER gravity centers the row of children both horizontally and vertically inside
            // the padded area.
            gravity = Gravity.CENTER
            // The fill color is light_black_top, and the last argument gives a 6dp corner radius.
            background = ShapeDrawables.createShape(
                ContextCompat.getColor(this.context, R.color.light_black_top),
                0,
                0,
                DensityUtils.dp2px(context, 6f).toFloat()
            )
            // The padding is 16dp left and right and 7dp top and bottom. The pill's height is
            // therefore the taller of the 24dp icon and the text lines, plus 14dp.
            setPadding(
                DensityUtils.dp2px(context, 16.0f),
                DensityUtils.dp2px(context, 7.0f),
                DensityUtils.dp2px(context, 16.0f),
                DensityUtils.dp2px(context, 7.0f)
            )
        }.let { linearLayout ->
            // 添加子View进入线性布局
            linearLayout.apply {
                // The order of these calls fixes the left-to-right order: hint, gap, icon, gap,
                // clear label.
                addChildView(longPressTextView)
                addChildView(viewBetweenLongPressAndBackspace)
                addChildView(backspaceImageView)
                addChildView(viewBetweenBackspaceAndClearTextView)
                addChildView(clearTextView)
            }
        }
    }

    /**
     * Null children are skipped. Every call in buildContent passes a non-null view, so all five
     * are added.
     */
    private fun addChildView(child: View?) {
        child?.let {
            addView(child)
        }
    }
}
