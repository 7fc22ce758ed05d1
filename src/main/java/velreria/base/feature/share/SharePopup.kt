/*
 * Shows a full-width popup with a horizontal list of ShareItem entries and a cancel button, and
 * reports the tapped item through ShareListener. Construction inflates and wires everything, so a
 * caller only needs showAt to display it. Each close route ends in closeWindow, which dismisses
 * the window, restores the activity content's opacity and clears the listener.
 */
package velreria.base.feature.share

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.R
import com.velreria.ui.util.DensityUtils

import velreria.base.feature.BaseRecyclerViewAdapter

/**
 * PopupWindow for share
 */
class SharePopup(
    private val activity: Activity,
    val data: List<ShareItem>,
    private val contentBg: Drawable,
    var listener: ShareListener?
) : PopupWindow() {

    init {
        initView()
    }

    private fun initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.base_popwindow_share, null, false)
        //宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        //高
        height = DensityUtils.dp2px(activity, 262f)
        //弹出窗体可获取焦点
        isFocusable = true
        //弹出窗体可点击
        isTouchable = true
        //能点击其余部分
        isOutsideTouchable = true
        setAnimationStyle(R.style.popwindow_share_anim_style)
        // Routes outside touches and other dismissals through closeWindow, so the listener is
        // cleared on those paths as well.
        setOnDismissListener { closeWindow() }
        // The caller's drawable becomes the background of the content layout; the !! calls throw
        // if the inflated layout lacks these views.
        contentView.findViewById<ConstraintLayout>(R.id.contentLayout)!!.background = contentBg
        initShareList()
        val cancel: TextView = contentView.findViewById<TextView>(R.id.cancel)!!
        cancel.setOnClickListener { closeWindow() }
    }

    private fun initShareList() {
        val v: View = contentView
        val item: RecyclerView = v.findViewById<RecyclerView>(R.id.list)!!
        val shareAdapter: ShareAdapter = ShareAdapter(item, data)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        item.layoutManager = layoutManager
        item.adapter = shareAdapter
        val dm = activity.resources.displayMetrics
        // This is half of the screen width left over after 264dp, passed with 48dp to
        // ShareDecoration; for example, a 1080px screen at density 3 gives (1080 - 792) / 2 =
        // 144px.
        val vertical = (dm.widthPixels - DensityUtils.dp2px(activity, 264f)) / 2
        item.addItemDecoration(ShareDecoration(vertical, DensityUtils.dp2px(activity, 48f)))
        shareAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
                // The listener is called before closeWindow, because closeWindow sets it to null.
                listener?.onShareSelected(data[position])
                closeWindow()
            }
        })
    }

    /**
     * Hands the adapter a mutable copy of the items, or null when data is null.
     */
    private inner class ShareAdapter constructor(recyclerView: RecyclerView, data: List<ShareItem>?) :
        BaseRecyclerViewAdapter<ShareItem>(R.layout.base_adapter_item_share, recyclerView, data?.toMutableList()) {

        /**
         * Binds each row's icon and label from its ShareItem; the type is not displayed.
         */
        override fun convert(helper: BaseViewHolder, item: ShareItem) {
            if (item != null) {
                helper.setImageDrawable(R.id.icon, item.icon)
                helper.setText(R.id.describe, item.describe)
            }
        }

    }

    fun showAt(parent: View?, gravity: Int, x: Int, y: Int, isDimBackground: Boolean) {
        showAtLocation(parent, gravity, x, y)
        // Dimming fades the activity's whole content view to half opacity; dismiss resets it to
        // full whether or not it was dimmed.
        if (isDimBackground) {
            //设置背景半透明
            val lp = activity?.findViewById<View>(android.R.id.content)
            lp?.alpha = 0.5f
        }
    }

    /**
     * Restores the content view's alpha after every dismissal, including outside touches, so
     * dimming from showAt does not outlast the popup.
     */
    override fun dismiss() {
        super.dismiss()
        val lp = activity?.findViewById<View>(android.R.id.content)
        lp?.alpha = 1f
    }

    fun closeWindow() {
        dismiss()
        listener = null
    }

    interface ShareListener {
        fun onShareSelected(item: ShareItem)
    }
}
