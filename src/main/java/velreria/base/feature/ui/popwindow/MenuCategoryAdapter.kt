/*
 * Binds menu entries to the rows of a popup list. Each row gets one of two icons chosen by a flag,
 * a title and an optional divider. Its background is picked by position, so the first and last
 * rows get rounded top and bottom corners.
 */
package velreria.base.feature.ui.popwindow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.R
import velreria.base.feature.BaseRecyclerViewAdapter

class MenuCategoryAdapter(recyclerView: RecyclerView,
                          data: List<PopWindowItem>?)
    : BaseRecyclerViewAdapter<PopWindowItem> (
    R.layout.base_adapter_menu_category_item, recyclerView, data?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: PopWindowItem) {

        item?.apply {
            if (isDismissOnClick)
                helper.setImageDrawable(R.id.img, rightIcon)
            else
                helper.setImageDrawable(R.id.img, leftIcon)

            helper.setText(R.id.label, title)
            if (isHighlighted)
                helper.setVisible(R.id.divider, true)
            else
                helper.setVisible(R.id.divider, false)

            val itemLayout = helper.getView<ConstraintLayout>(R.id.item)
            // With 4 rows, row 0 gets the top-rounded ripple, row 3 the bottom-rounded one, and
            // rows 1 and 2 the plain one. A single row matches 0 first, so it gets only the top
            // shape.
            when (helper.adapterPosition) {
                0 ->
                    itemLayout.setBackgroundResource(R.drawable.base_ripple_top_rounded_rectangle_bg)
                data.size - 1 ->
                    itemLayout.setBackgroundResource(R.drawable.base_ripple_bottom_rounded_rectangle_bg)
                else ->
                    itemLayout.setBackgroundResource(R.drawable.base_ripple_rectangle_bg)
            }
        }
    }
}
