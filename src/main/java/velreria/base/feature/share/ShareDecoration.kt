/*
 * Sets only horizontal offsets, worked out from each item's adapter position and the adapter's
 * item count.
 */
package velreria.base.feature.share

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the share targets of a horizontal row: edge before the first and after the last item,
 * space between two items.
 */
class ShareDecoration(private val edge: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With edge 16, space 8 and three items, the left offsets are 16, 8 and 8, and only the
        // last item gets a right offset of 16.
        outRect.left = if (position == 0) edge else space
        outRect.right = if (position == count - 1) edge else 0
    }
}
