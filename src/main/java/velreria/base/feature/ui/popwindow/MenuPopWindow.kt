/*
 * Wraps a vertical RecyclerView of menu entries in a focusable popup window. The view, adapter and
 * list are built once in init, so the click-listener and setItems calls that forward to the
 * adapter work any time after construction. showAtAnchor places the window relative to a view's
 * position on screen.
 */
package velreria.base.feature.ui.popwindow

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.velreria.base.feature.R

class MenuPopWindow(private val context: Context, data: List<PopWindowItem>) : PopupWindow() {
    private var recyclerView: RecyclerView? = null
    private var adapter: MenuCategoryAdapter? = null
    /**
     * Read only while setupView builds the adapter; later lists go straight to the adapter through
     * setItems.
     */
    private var items = data

    init {
        setupView()
    }

    private fun setupView() {
        val root = LayoutInflater.from(context).inflate(R.layout.base_popwindow_menu, null, false)
        contentView = root

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        isTouchable = true
        // Being focusable and outside-touchable, with a background set, lets a tap outside the
        // popup dismiss it.
        isOutsideTouchable = true

        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.base_popwindow_bg))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 8f
        }

        recyclerView = root.findViewById(R.id.menu_list)
        recyclerView?.apply {
            this@MenuPopWindow.adapter = MenuCategoryAdapter(this, items)
            layoutManager = LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.VERTICAL
            }
            this.adapter = this@MenuPopWindow.adapter
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        adapter?.setOnItemClickListener(listener)
    }

    fun setItems(items: List<PopWindowItem>?) {
        adapter?.setList(items)
    }

    fun showAtAnchor(anchor: View) {
        val locs = IntArray(2)
        anchor.getLocationOnScreen(locs)

        // Opens one anchor width to the left of the anchor and just below it; for example, an
        // anchor at (900, 100) sized 48x48 gives (852, 148).
        showAtLocation(anchor, Gravity.NO_GRAVITY, locs[0] - anchor.width, locs[1] + anchor.height)
    }
}
