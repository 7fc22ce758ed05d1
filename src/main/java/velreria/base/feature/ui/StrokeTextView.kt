/*
 * Draws outlined text by stacking a second, private TextView, painted in stroke style, under this
 * view's own text. The inner view is built from the same attributes. The layout, measure, gravity,
 * layout-params, text-colour and text-size overrides pass each value on to it so the two layers
 * line up. onMeasure copies this view's text into the inner view whenever the two differ. onDraw
 * paints the outline first and then this view's own text, which init sets transparent.
 */
package velreria.base.feature.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The outline layer. It is never added to the view hierarchy, so it is only laid out, measured
     * and drawn through the overrides below.
     */
    private lateinit var borderText: TextView

    init {
        // Built from the same attrs, so it starts with the same text, size and style as this view.
        borderText = TextView(context, attrs, defStyleAttr)
        applyStrokeAttributes(attrs)
    }

    fun applyStrokeAttributes(attrs: AttributeSet?) {
        // The overridden setTextColor also colours the outline, so this must run before the stroke
        // colour is set below, or the outline would end up transparent.
        setTextColor(Color.TRANSPARENT)
        val paint = borderText.paint
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.base_strokeTextView)
        val strokeWidth = ta.getDimensionPixelSize(R.styleable.base_strokeTextView_stroke_width,
                DensityUtils.dpToPx(context, 0.386956f))
        val strokeColor = ta.getColor(R.styleable.base_strokeTextView_stroke_color,
                ContextCompat.getColor(context, R.color.light_red_normal))
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        borderText.setTextColor(strokeColor)
        // Copies the gravity now, because setGravity calls made during the superclass constructor
        // skip the outline layer.
        borderText.gravity = gravity
    }

    override fun onDraw(canvas: Canvas) {
        borderText.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        borderText.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = borderText.text
        // Keeps the outline text in step with any text change before both layers are measured, and
        // requests a redraw when it changes.
        if (text == null || text != this.text) {
            borderText.text = this.text
            postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring with the same specs gives the outline the same size as the fill.
        borderText.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setGravity(gravity: Int) {
        // may be called by the superclass constructor before borderText exists
        if (::borderText.isInitialized ) {
            borderText.gravity = gravity
        }
        super.setGravity(gravity)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        borderText.layoutParams = params
        super.setLayoutParams(params)
    }

    /**
     * A later call colours outline and fill alike, which replaces both the transparent fill and
     * the stroke colour from attributes.
     */
    override fun setTextColor(color: Int) {
        borderText.setTextColor(color)
        super.setTextColor(color)
    }

    /**
     * The size is applied to both layers in the same unit, so the outline matches the fill.
     */
    override fun setTextSize(size: Float) {
        borderText.setTextSize(size)
        super.setTextSize(size)
    }


}
