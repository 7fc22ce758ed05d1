/*
 * Decorates the horizontal colour-scheme list. getItemOffsets reserves firstItemOffset pixels to
 * the right of the first adapter item only, and onDraw paints the theme's listDivider drawable as
 * a vertical strip just right of each visible child. The divider is loaded once, in init, from the
 * context's theme.
 */
package velreria.setting.feature.ui.marketdisplaycolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MarketDisplayColorDecoration(context: Context, private val firstItemOffset: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val attrs = intArrayOf(android.R.attr.listDivider)

    private var divider: Drawable? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        // The typed array is recycled right after reading; the divider stays null if the theme
        // defines no listDivider.
        val ta = context.obtainStyledAttributes(attrs)
        divider = ta.getDrawable(0)
        ta.recycle()
    }

    private fun drawDivider(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Each strip spans the parent's height inside its vertical padding.
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts at the child's right edge plus margin and is as wide as the
            // drawable's intrinsic width; a child ending at 540 px with no margin and a 2 px
            // divider gives bounds from 540 to 542.
            val left = child.right + params.rightMargin
            val right = divider?.intrinsicWidth?.let { left + it }
            // Nothing is drawn when the theme gives no divider.
            divider?.run {
                setBounds(left, top, right!!, bottom)
                draw(c)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Position 0 gets the extra right offset; every other position is zeroed, replacing
        // whatever super set.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, firstItemOffset, 0)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * Drawn in onDraw, so the dividers sit beneath the item views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        drawDivider(c, parent, state)
    }
}
