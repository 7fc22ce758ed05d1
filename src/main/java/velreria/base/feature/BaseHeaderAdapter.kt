/*
 * Multi-item adapter base that passes TYPE_ITEM to FullSpanUtil both when a holder attaches to the
 * window and when the adapter attaches to a RecyclerView.
 */
package velreria.base.feature

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import velreria.base.feature.util.FullSpanUtil

abstract class BaseHeaderAdapter<T: MultiItemEntity>(data: MutableList<T>?) :
    BaseMultiItemQuickAdapter<T, BaseViewHolder>(data){

    companion object {
        const val TYPE_ITEM = 1
    }

    init {
        // initItems runs from this constructor, before any subclass property initializers, so it
        // must not depend on subclass fields.
        initItems()
    }

    protected abstract fun initItems()

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        FullSpanUtil.onViewAttachedToWindow(holder,this,TYPE_ITEM)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        FullSpanUtil.onAttachedToRecyclerView(recyclerView,this,TYPE_ITEM)
    }

}
