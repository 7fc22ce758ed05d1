/*
 * Builds GradientDrawable backgrounds in code: a single fill, stroke and corner shape, or a
 * StateListDrawable holding one such shape per view state.
 */
package velreria.base.feature.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * 纯代码代替shape
 */
object ShapeDrawables {

    fun createShape(fillColor: Int, strokeColor: Int, strokeWidth: Int, radius: Float): Drawable {
        val shape = GradientDrawable()
        shape.setColor(fillColor)//填充色
        shape.cornerRadius = radius//圆角
        shape.setStroke(strokeWidth, strokeColor)//描边
        return shape
    }

    fun createStateDrawable(been: List<ShapeBean>): Drawable {
        val stateDrawable = StateListDrawable()
        // StateListDrawable uses the first entry whose state matches the view. List order
        // therefore matters, and an entry with an empty state array should come last as the
        // default.
        for (bean in been) {
            val shape = GradientDrawable()
            shape.setColor(bean.fillColor)//填充色
            shape.cornerRadius = bean.radius//圆角
            shape.setStroke(bean.strokeWidth, bean.strokeColor)//描边
            stateDrawable.addState(bean.state, shape)
        }
        return stateDrawable
    }

    /**
     * state holds state attributes such as android.R.attr.state_pressed, and strokeWidth is in
     * pixels.
     */
    data class ShapeBean(
            val fillColor: Int,
            val strokeColor: Int,
            val strokeWidth: Int,
            val radius: Float,
            val state: IntArray
    )
}
