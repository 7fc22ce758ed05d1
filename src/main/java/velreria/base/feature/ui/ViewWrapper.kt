/*
 * Reads and writes a view's layout-param width and height rather than its measured size; each
 * setter calls requestLayout so the change is applied.
 */
package velreria.base.feature.ui

import android.view.View

class ViewWrapper(private val rView: View) {
    fun getWidth(): Int {
        return rView.layoutParams.width
    }

    fun setWidth(width: Int) {
        rView.layoutParams.width = width
        rView.requestLayout()
    }

    fun getHeight(): Int {
        return rView.layoutParams.height
    }

    fun setHeight(height: Int) {
        rView.layoutParams.height = height
        rView.requestLayout()
    }

}
