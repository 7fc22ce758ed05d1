package velreria.base.feature

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 *
* RecyclerView Base Adapter
 */
abstract class BaseRecyclerViewAdapter<T>(@LayoutRes layoutResId: Int,  recyclerView: RecyclerView,data: MutableList<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data){
}
