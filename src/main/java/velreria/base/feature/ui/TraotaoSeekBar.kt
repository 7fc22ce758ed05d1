/*
 * Keeps progressFloat between min and max and maps it to an x position between left and right. The
 * ConfigBuilder setters only store fields, so changes show once build() clamps the progress and
 * asks for layout and a redraw. Down and move follow the finger freely; lifting snaps to the
 * nearest step and calls the listener's three methods in order.
 */
package velreria.base.feature.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider from min to max in sectionCount steps: a track with a mark at each step and a round
 * thumb that snaps to the nearest step when let go. Set up through configBuilder, then build().
 */
open class TraotaoSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    interface OnProgressChangedListener {
        fun onProgressChanged(seekBar: TraotaoSeekBar, progress: Int, progressFloat: Float, fromUserTouch: Boolean)
        fun onProgressFinished(seekBar: TraotaoSeekBar, progress: Int, progressFloat: Float, fromUserTouch: Boolean)
        fun onProgressStopped(seekBar: TraotaoSeekBar, progress: Int, progressFloat: Float)
    }

    inner class ConfigBuilder {
        fun min(value: Float) = apply { min = value }
        fun max(value: Float) = apply { max = value }
        /**
         * There is always at least one section, so the step size and the spacing of the marks
         * never divide by zero.
         */
        fun sectionCount(value: Int) = apply { sectionCount = maxOf(1, value) }
        fun showSectionMark(value: Boolean) = apply { showSectionMark = value }
        fun trackColor(value: Int) = apply { trackColor = value }
        fun secondTrackColor(value: Int) = apply { secondTrackColor = value }
        fun trackSize(value: Int) = apply { trackSize = value }
        fun thumbRadius(value: Int) = apply { thumbRadius = value }
        fun thumbRadiusOnDragging(value: Int) = apply { thumbRadiusOnDragging = value }
        fun thumbColor(value: Int) = apply { thumbColor = value }
        fun showThumbText(value: Boolean) = apply { showThumbText = value }
        fun build() {
            // A narrower range may leave the old progress outside it, and clamping brings it back
            // inside.
            progressFloat = progressFloat.coerceIn(min, max)
            requestLayout()
            invalidate()
        }
    }

    val configBuilder = ConfigBuilder()
    private var min = 0f
    private var max = 100f
    private var sectionCount = 10
    private var showSectionMark = false
    private var trackColor = Color.LTGRAY
    private var secondTrackColor = Color.GRAY
    private var trackSize = 2
    private var thumbRadius = 20
    private var thumbRadiusOnDragging = 20
    private var thumbColor = Color.WHITE
    private var showThumbText = false
    private var dragging = false
    private var listener: OnProgressChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progressFloat = 0f
        private set

    val progress: Int get() = Math.round(progressFloat)

    fun setOnProgressChangedListener(listener: OnProgressChangedListener) {
        this.listener = listener
    }

    fun setProgress(progress: Float) {
        // Reported with fromUserTouch false. The value is clamped but not snapped to a step.
        progressFloat = progress.coerceIn(min, max)
        listener?.onProgressChanged(this, this.progress, progressFloat, false)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is tall enough for the larger of the two thumb radii, so the thumb fits whether
        // it is being dragged or not.
        val height = 2 * maxOf(thumbRadius, thumbRadiusOnDragging) + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    /**
     * Insetting both ends by the dragging radius keeps a thumb at min or max inside the view even
     * when it is enlarged.
     */
    private val left get() = paddingLeft + thumbRadiusOnDragging.toFloat()
    private val right get() = width - paddingRight - thumbRadiusOnDragging.toFloat()

    /**
     * For example, width 240, no padding and radius 20 give left 20 and right 220; with min 0 and
     * max 100, the value 25 maps to 20 + 200 × 25 / 100 = 70.
     */
    private fun xOf(value: Float) = left + (right - left) * (value - min) / (max - min)

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val thumbX = xOf(progressFloat)
        paint.strokeWidth = trackSize.toFloat()
        // The track left of the thumb is drawn in secondTrackColor and the rest in trackColor. The
        // section marks reuse trackColor, with a radius of twice trackSize.
        paint.color = secondTrackColor
        canvas.drawLine(left, y, thumbX, y, paint)
        paint.color = trackColor
        canvas.drawLine(thumbX, y, right, y, paint)
        if (showSectionMark) {
            for (i in 0..sectionCount) {
                canvas.drawCircle(left + (right - left) * i / sectionCount, y, trackSize * 2f, paint)
            }
        }
        paint.color = thumbColor
        canvas.drawCircle(thumbX, y, (if (dragging) thumbRadiusOnDragging else thumbRadius).toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before layout, or when padding and radius leave no track, right is not beyond left and
        // the touch is ignored.
        if (!isEnabled || right <= left) return false
        // The inverse of xOf, clamped, so a touch past either end gives min or max.
        val value = (min + (max - min) * (event.x - left) / (right - left)).coerceIn(min, max)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                dragging = true
                progressFloat = value
                listener?.onProgressChanged(this, progress, progressFloat, true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val step = (max - min) / sectionCount
                // Snaps the lift position to the nearest step. For example, min 0, max 100 and 10
                // sections give a step of 10, so a lift at 37 becomes 40.
                progressFloat = min + Math.round((value - min) / step) * step
                listener?.onProgressChanged(this, progress, progressFloat, true)
                listener?.onProgressFinished(this, progress, progressFloat, true)
                listener?.onProgressStopped(this, progress, progressFloat)
            }
        }
        invalidate()
        return true
    }
}
