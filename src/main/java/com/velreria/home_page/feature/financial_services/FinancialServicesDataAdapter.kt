/*
 * Binds each FinancialServicesData to a tile in a RecyclerView. The tile is sized from the screen
 * width, given the item's selector drawable, and shown with an icon and label chosen by its type
 * code. The fullWidth flag picks between a wide, short tile and a narrow, tall one. findPosition
 * maps a type code back to its list index.
 */
package com.velreria.home_page.feature.financial_services

import android.os.Build
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.base.feature.ui.guid.GuidePrefs
import com.velreria.home_page.feature.R
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseRecyclerViewAdapter
import velreria.setting.feature.currency.CurrencySettings

class FinancialServicesDataAdapter(
        private var fullWidth: Boolean,
        recyclerView: RecyclerView,
        list: MutableList<FinancialServicesData>?
) : BaseRecyclerViewAdapter<FinancialServicesData>(R.layout.home_page_adapter_financial_services_data, recyclerView, list) {

    override fun convert(helper: BaseViewHolder, item: FinancialServicesData) {
        // fullWidth sizes each tile to half of the screen width less 56 dp; otherwise each tile
        // gets a third of the width less 64 dp.
        if (fullWidth) {
            val clItem = helper.getView<ConstraintLayout>(R.id.itemCl) as ConstraintLayout
            val lp = clItem.layoutParams
            // If 56 dp comes to 154 px on a 1080 px screen, the width is (1080 - 154) / 2 = 463
            // and the height is 463 * 0.775, truncated to 358.
            lp.width = (clItem.context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(clItem.context, 56f)) / 2
            clItem.layoutParams.height = (clItem.layoutParams.width * 0.775).toInt()
        } else {
            val lp = context.resources
            val width = lp.displayMetrics.widthPixels
            val clItem = helper.getView<ConstraintLayout>(R.id.itemCl) as ConstraintLayout
            // If 64 dp is 176 px on a 1080 px screen, the width is (1080 - 176) / 3 = 301 and the
            // height is 301 / 0.84, truncated to 358, so this tile is taller than it is wide.
            clItem.layoutParams.width = (width - DensityUtils.dp2px(clItem.context, 64f)) / 3
            clItem.layoutParams.height = (clItem.layoutParams.width / 0.84).toInt()
        }

        item?.apply {
            val cl = helper.getView<ConstraintLayout>(R.id.itemCl) as ConstraintLayout
            // View.setForeground exists only from API 23 on; older devices get the selector as the
            // background instead, which replaces the layout's own background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cl.foreground = ContextCompat.getDrawable(cl.context, selectorId)
            } else {
                cl.background = ContextCompat.getDrawable(cl.context, selectorId)
            }

            // The type code goes on the item view's tag, so it can be read from the view alone.
            helper.itemView.tag = type
            val tv: TextView = helper.getView(R.id.data)
            tv.typeface = FontUtils.getDinRegularTypeface(context)
            // Only codes 4097 to 4100 set an icon and text; any other type keeps whatever a
            // recycled view showed before.
            when (type) {
                4097 -> {
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        VectorDrawableUtil.createVectorDrawable(
                            context,
                            R.drawable.home_page_financial_icon_calculator
                        ), null, null
                    )
                    tv.text = context.getString(R.string.home_page_rate_exchange)
                }
                4098 -> {
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        VectorDrawableUtil.createVectorDrawable(
                            context,
                            R.drawable.home_page_financial_icon_xmarket
                        ), null, null
                    )
                    tv.text = context.getString(R.string.home_page_rate_market)
                }
                4099 -> {
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        VectorDrawableUtil.createVectorDrawable(
                            context,
                            R.drawable.home_page_financial_icon_xtransfer
                        ), null, null
                    )
                    tv.text = context.getString(R.string.home_page_remit_money)

                    // The badge is set in both branches because this view may be recycled from a
                    // tile that showed it.
                    if (GuidePrefs.isFirstLaunch(context) && !CurrencySettings.isXtransferCardClicked(context)) {
                        helper.setVisible(R.id.hot, true)
                    } else {
                        helper.setVisible(R.id.hot, false)
                    }
                }
                4100 -> {
                    tv.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        VectorDrawableUtil.createVectorDrawable(
                            context,
                            R.drawable.home_page_financial_icon_etransfer
                        ), null, null
                    )
                    tv.text = context.getString(R.string.home_page_study_pay)
                }
            }
        }
    }

    /**
     * Returns the first index whose type matches. With no match or an empty list it returns 0,
     * which is the same result as a match at the first item.
     */
    fun findPosition(type: Int): Int {
        data.forEachIndexed { index, financialServicesData ->
            if (type == financialServicesData.type) {
                return index
            }
        }
        return 0
    }
}
