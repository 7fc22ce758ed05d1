/*
 * Tells header rows apart by asking the adapter for each position's view type. getItemOffsets
 * reserves one pixel under every other row and onDraw paints that pixel. onDrawOver draws a header
 * that has reached the top edge again at the top, over the list. Both features default to on.
 */
package velreria.base.feature.ui.sectionitemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velreria.base.feature.ui.sectionitemdecoration.offsets.SectionItemBounds

/**
 * Decorates a list split in sections by header rows (view type headerType): a hairline under
 * each item row when showDivider is set, and, when sticky, the current section's header held at
 * the top while its section scrolls under it (while that header row is still attached).
 */
class HeaderItemDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

    class Builder(val headerType: Int) {
        internal var stickyHeader = true
        internal var dividerShown = true

        fun setSticky(sticky: Boolean) = apply { stickyHeader = sticky }

        fun setShowDivider(showDivider: Boolean) = apply { dividerShown = showDivider }

        fun build() = HeaderItemDecoration(this)
    }

    private val paint = Paint().apply { color = 0x1F000000 }

    /**
     * A view being removed can have no adapter position; it then counts as an item row and keeps
     * its divider.
     */
    private fun isHeader(parent: RecyclerView, position: Int) =
            position != RecyclerView.NO_POSITION && parent.adapter?.getItemViewType(position) == builder.headerType

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The one-pixel bottom offset leaves the gap that onDraw fills, so the line never covers
        // the row.
        if (builder.dividerShown && !isHeader(parent, parent.getChildAdapterPosition(view))) outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!builder.dividerShown) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isHeader(parent, parent.getChildAdapterPosition(child))) {
                c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!builder.stickyHeader || parent.childCount == 0) return
        var header: SectionItemBounds? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Of the attached headers whose top is at or above zero, the last in child order is
            // kept. A header still wholly below the top edge draws itself and needs no copy.
            if (isHeader(parent, parent.getChildAdapterPosition(child)) && child.top <= 0) {
                header = SectionItemBounds(child, child.left, child.top, child.right, child.bottom)
            }
        }
        val bounds = header ?: return
        c.save()
        // Only the horizontal position is kept and y stays 0, so the header is drawn whole at the
        // top even when its row has partly scrolled out.
        c.translate(bounds.getLeft().toFloat(), 0f)
        bounds.getView().draw(c)
        c.restore()
    }
}
