/*
 * Keeps a view together with four editable edge coordinates and a second copy of its top and
 * bottom. setTop and setBottom move only the current edges. setBounds resets all four edges and
 * the copy, so the origin values hold the top and bottom of the last full reset.
 */
package velreria.base.feature.ui.sectionitemdecoration.offsets

import android.view.View

class SectionItemBounds(private val view: View, private var left: Int, private var top: Int, private var right: Int, private var bottom: Int) {
    private var originTop = top
    private var originBottom = bottom

    fun getBottom(): Int {
        return bottom
    }

    fun setTop(top: Int) {
        this.top = top
    }

    fun getOriginTop(): Int {
        return originTop
    }

    fun getLeft(): Int {
        return left
    }

    fun getRight(): Int {
        return right
    }

    fun getTop(): Int {
        return top
    }

    fun getView(): View {
        return view
    }

    fun setBottom(bottom: Int) {
        this.bottom = bottom
    }

    fun getOriginBottom(): Int {
        return originBottom
    }

    fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        // The origin pair is refreshed here. Until setTop or setBottom move the current edges
        // again, getOriginTop and getOriginBottom equal the new top and bottom.
        this.originBottom = bottom
        this.originTop = top
    }
}
