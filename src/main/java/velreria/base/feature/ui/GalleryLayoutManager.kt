/*
 * Pairs a LinearLayoutManager with a LinearSnapHelper. Attaching sets both on the list, and a
 * scroll listener asks the snap helper for the centred view each time scrolling comes to rest,
 * then passes that view's adapter position to the listener.
 */
package velreria.base.feature.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A gallery: items scroll in one row and the one that comes to rest in the centre is the
 * selected one, reported to the OnItemSelectedListener.
 */
open class GalleryLayoutManager(orientation: Int) : LinearLayoutManager(null, orientation, false) {

    interface OnItemSelectedListener {
        fun onItemSelected(recyclerView: RecyclerView, item: View, position: Int)
    }

    companion object {
        fun defaultOrientation(): Int = HORIZONTAL
    }

    private val snapHelper = LinearSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /** Takes over the list and starts at the given position. */
    fun attachToRecyclerView(recyclerView: RecyclerView, selectedPosition: Int) {
        // The list gets this layout manager before the snap helper is attached, because the snap
        // helper's first snap on attach works through the list's layout manager.
        this.recyclerView = recyclerView
        recyclerView.layoutManager = this
        snapHelper.attachToRecyclerView(recyclerView)
        scrollToPosition(selectedPosition)
        // The listener is added after scrollToPosition, so the starting position is not reported;
        // only positions reached by scrolling are.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = snapHelper.findSnapView(this@GalleryLayoutManager) ?: return
                    listener?.onItemSelected(rv, view, getPosition(view))
                }
            }
        })
    }

    fun scrollToItem(position: Int) {
        // Does nothing before attachToRecyclerView. Afterwards the smooth scroll ends in the idle
        // state, which reports the snapped item.
        recyclerView?.smoothScrollToPosition(position)
    }
}
