/*
 * Two adapter hooks for grids, one per layout manager. onAttachedToRecyclerView wraps a
 * GridLayoutManager's span lookup, and onViewAttachedToWindow marks staggered-grid items as full
 * span. Both compare each item's view type with itemType, and only items of that type keep their
 * normal span.
 */
package velreria.base.feature.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Lets every item whose view type is not the given one (headers) take the full row of a grid.
 */
object FullSpanUtil {

    fun onAttachedToRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, itemType: Int) {
        // Any other layout manager is left alone; a staggered grid is handled per view in
        // onViewAttachedToWindow.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // The previous lookup is kept so that items of itemType still get the span it gave.
        // Example: with spanCount 3, a header gets 3 and a normal item gets the old lookup's
        // answer, by default 1.
        val lookup = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                    if (adapter.getItemViewType(position) != itemType) manager.spanCount else lookup.getSpanSize(position)
        }
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<*>, itemType: Int) {
        val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        // Set on every attach, because a recycled holder may have shown an item of another type
        // before.
        params.isFullSpan = adapter.getItemViewType(holder.layoutPosition) != itemType
    }
}
