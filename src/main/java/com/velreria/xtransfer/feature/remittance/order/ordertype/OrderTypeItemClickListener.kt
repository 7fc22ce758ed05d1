/*
 * Turns a tap on an order-type row into navigation. The row's title is compared with two string
 * resources, and each match builds a Bundle and asks ActivityRouter to open a web screen. The
 * first title opens an H5 activity at the user's order list. The second opens a web activity whose
 * URL is built from the app key, the analytics uuid and the user id. A title that matches neither
 * does nothing.
 */
package com.velreria.xtransfer.feature.remittance.order.ordertype

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.login.feature.account.LoginSession
import com.velreria.xtransfer.feature.R
import com.velreria.xtransfer.feature.XTransferManager
import com.velreria.ztanalysis.ZTAnalysisSDK
import velreria.base.feature.ActivityRouter
import velreria.base.feature.BaseApplication
import velreria.base.feature.h5.H5UrlBuilder
import velreria.base.feature.util.XCurrencyUrls

class OrderTypeItemClickListener(private val recyclerView: RecyclerView,
                                 private val activity: OrderTypeActivity) : OnItemClickListener  {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds OrderTypeBean items, as OrderTypeActivity sets up.
        val item = adapter.data[position] as OrderTypeBean
        if (item.titleText == recyclerView.resources.getString(R.string.personal_xtransfer_order)) {
            val userId = LoginSession.getUserId(activity)
            val options = H5UrlBuilder.createWebOptions(H5UrlBuilder
                    .buildUserUrl(activity, userId))
            options.putString("path", "/order/list?backType=close")
            // The same options are also merged into the calling activity's intent extras before
            // the jump.
            activity!!.intent!!.putExtras(options)
            (activity.application as? BaseApplication)?.let {
                // The jump happens only when the application is a BaseApplication; otherwise the
                // tap is ignored. This branch passes 0 to jumpToActivity, while the other branch
                // passes -1.
                with(ActivityRouter) { it.jumpToActivity(activity, "NewBaseH5Activity", 0, options) }
            }
        } else if(item.titleText == recyclerView.resources.getString(R.string.personal_edutransfer_order)){
            val options = Bundle()
            val appKey = XTransferManager.getInstance().appKey
            val uuid = ZTAnalysisSDK.uuid()
            val userId = LoginSession.getUserId(activity)
            options.putString("KEY_WEB_URL", XCurrencyUrls.getEduListUrl(appKey, uuid, userId))
            // Asks the web activity to show the page without its own title bar.
            options.putBoolean("KEY_NO_TITLE_BAR", true)
            (activity.application as? BaseApplication)?.let {
                with(ActivityRouter) { it.jumpToActivity(activity, "XTransferWebActivity", -1, options) }
            }
        }
    }
}
