/*
 * Builds its row in code. Four children are added in order: a title with weight 1, an 8dp
 * RedPoint, the value text and the image. Text and image are then filled from the styled
 * attributes, and the setters later replace the content of those same views.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.red_point.RedPoint

/**
 * A settings row: the title at the start, then a value text and an image (an arrow by default)
 * at the end. The title comes from the item_left_text attribute or setLeftText.
 */
class ItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val leftText = TextView(context)
    private val rightText = TextView(context)
    private val rightImage = ImageView(context)
    private val redPoint = RedPoint(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = DensityUtils.dp2px(context, 56f)
        val padding = DensityUtils.dp2px(context, 16f)
        setPadding(padding, 0, padding, 0)
        leftText.textSize = 16f
        rightText.textSize = 14f
        // Width 0 with weight 1 makes the title fill whatever space the fixed-size children leave,
        // which pushes them to the end.
        addView(leftText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(redPoint, LayoutParams(DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 8f)))
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // When an attribute is not set, getString and getDrawable give null, so the texts start
        // empty and no image is shown. The TypedArray is recycled once read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ItemView)
        leftText.text = ta.getString(R.styleable.ItemView_item_left_text)
        rightText.text = ta.getString(R.styleable.ItemView_item_right_text)
        rightImage.setImageDrawable(ta.getDrawable(R.styleable.ItemView_item_right_image))
        ta.recycle()
    }

    fun setLeftText(text: CharSequence?) {
        leftText.text = text
    }

    fun setRightText(text: CharSequence?) {
        rightText.text = text
    }

    fun setRightImage(drawable: Drawable?) {
        rightImage.setImageDrawable(drawable)
    }

    /** Shows the red point before the value text while count is positive. */
    fun setRedPoint(count: Int) {
        redPoint.setCount(count)
    }
}
