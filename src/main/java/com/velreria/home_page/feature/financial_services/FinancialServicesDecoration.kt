/*
 * Adds horizontal spacing to a RecyclerView row. The first item gets edgeSpacing on its leading
 * side, and items get itemSpacing on their trailing side, except a last item that is not also
 * first, which gets edgeSpacing there. Left and right swap under RTL.
 */
package com.velreria.home_page.feature.financial_services

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FinancialServicesDecoration(private var itemSpacing: Int, private var edgeSpacing: Int)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // super clears outRect, so top and bottom stay 0.
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = edgeSpacing
                outRect.left = itemSpacing
            } else {
                outRect.left = edgeSpacing
                outRect.right = itemSpacing
            }
        } else if (parent.getChildAdapterPosition(view) < state.itemCount - 1) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = 0
                outRect.left = itemSpacing
            } else {
                outRect.left = 0
                outRect.right = itemSpacing
            }
        } else {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = 0
                outRect.left = edgeSpacing
            } else {
                outRect.left = 0
                outRect.right = edgeSpacing
            }
        }
    }
}
