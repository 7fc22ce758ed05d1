/*
 * Draws a speech-bubble background behind the text. onDraw first fills a rounded rectangle and a
 * triangle pointing upward, both with one shared paint, and then lets the text view draw its text
 * on top. The tip of the triangle sits on the top edge at trianglePointX, which callers move
 * through setTrianglePointX. The rectangle is inset 8dp from the top, so the triangle fills that
 * gap.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils

class BubbleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var trianglePointX: Int = 0

    private fun drawBubble(canvas: Canvas?) {
        canvas?.let {
            drawRoundedBackground(it, paint)
            drawTriangle(it, paint) // 传递 canvas 和 paint 参数
        }
    }

    /**
     * The apex is at (trianglePointX, 0) and the base is 8dp lower, reaching 7dp to each side. If
     * dp2px returns 14 for 7 and 16 for 8, then with x = 100 the corners are (86,16), (100,0) and
     * (114,16).
     */
    private fun drawTriangle(canvas: Canvas, paint: Paint) {
        val path = Path()
        path.moveTo(
            trianglePointX.toFloat() - DensityUtils.dp2px(context, 7f),
            DensityUtils.dp2px(context, 8f).toFloat()
        )
        path.lineTo(trianglePointX.toFloat(), 0f)
        path.lineTo(
            trianglePointX.toFloat() + DensityUtils.dp2px(context, 7f),
            DensityUtils.dp2px(context, 8f).toFloat()
        )
        canvas.drawPath(path, paint)
    }

    override fun onDraw(canvas: Canvas) {
        drawBubble(canvas)
        super.onDraw(canvas)
    }

    /**
     * x is measured in pixels from the view's left edge. invalidate makes the tip move on the next
     * draw.
     */
    fun setTrianglePointX(x: Int) {
        trianglePointX = x
        invalidate()
    }

    private val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.light_black_top)
        isAntiAlias = true
        style = Paint.Style.FILL
        isDither = true
    }

    private fun drawRoundedBackground(canvas: Canvas, paint: Paint) {
        val rect = RectF(
            0f,
            DensityUtils.dp2px(context, 8f).toFloat(),
            measuredWidth.toFloat(),
            measuredHeight.toFloat() - DensityUtils.dp2px(context, 8f)
        )
        val cornerRadius = DensityUtils.dp2px(context, 6f).toFloat()
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
