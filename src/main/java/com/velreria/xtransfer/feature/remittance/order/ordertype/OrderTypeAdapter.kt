/*
 * Binds each OrderTypeBean to the xtransfer_order_type_item layout by writing its title into the
 * row's ItemView left text, and passes the list and RecyclerView straight to
 * BaseRecyclerViewAdapter.
 */
package com.velreria.xtransfer.feature.remittance.order.ordertype

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.xtransfer.feature.R
import velreria.base.feature.BaseRecyclerViewAdapter
import velreria.base.feature.ui.ItemView

class OrderTypeAdapter(list: MutableList<OrderTypeBean>?, recyclerView: RecyclerView)
    : BaseRecyclerViewAdapter<OrderTypeBean>(R.layout.xtransfer_order_type_item, recyclerView, list) {

    override fun convert(helper: BaseViewHolder, item: OrderTypeBean) {
        if (item == null)
            return
        val itemView: ItemView = helper.getView(R.id.item)
        itemView.setLeftText(item.titleText)
    }

}
