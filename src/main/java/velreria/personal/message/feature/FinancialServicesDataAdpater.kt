/*
 * Binds each FinancialServicesData to a card row. The type picks the background, images and text
 * logo, and isOnline shows the newIv badge. The card width comes from the fullWidth flag and the
 * list size. The adapter keeps its own mutable copy of the list passed in, so later changes to the
 * caller's list do not reach it.
 */
package velreria.personal.message.feature

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseRecyclerViewAdapter

class FinancialServicesDataAdpater constructor(
        private val  fullWidth : Boolean,
        recyclerView: RecyclerView,
        list: List<FinancialServicesData>
) : BaseRecyclerViewAdapter<FinancialServicesData>(
        R.layout.personal_adapter_financial_services_data,recyclerView,list.toMutableList()
) {

    /**
     * Types other than 4097, 4098 and 4099 leave the images untouched, so a recycled row keeps
     * what the previous item set.
     */
    override fun convert(helper: BaseViewHolder, item: FinancialServicesData) {
        if(item != null){
            helper.itemView.tag = item.type
            helper.setVisible(R.id.newIv,item.isOnline)
            when (item.type) {

                // XConverter
                4097 -> {
                    helper.setBackgroundResource(R.id.itemCl, R.drawable.xconverter_corners_bg)
                    helper.setImageResource(R.id.foregroundIv, R.drawable.personal_xconverter_foreground)
                    helper.setImageResource(R.id.iconIv, R.drawable.personal_xconverter_icon)
                    helper.setImageDrawable(R.id.textLogoIv, VectorDrawableUtil.createVectorDrawable(context,R.drawable.base_text_logo_xconverter))
                }
                // XMarket
                4098 -> {
                    helper.setBackgroundResource(R.id.itemCl, R.drawable.xmarket_corners_bg)
                    helper.setImageResource(R.id.foregroundIv, R.drawable.personal_xmarket_foreground)
                    helper.setImageResource(R.id.iconIv, R.drawable.personal_xmarket_icon)
                    helper.setImageDrawable(R.id.textLogoIv, VectorDrawableUtil.createVectorDrawable(context,R.drawable.base_text_logo_xmarket))
                }
                // XTransfer
                4099 -> {
                    helper.setBackgroundResource(R.id.itemCl, R.drawable.xtransfer_corners_bg)
                    helper.setImageResource(R.id.foregroundIv, R.drawable.personal_xtransfer_foreground)
                    helper.setImageResource(R.id.iconIv, R.drawable.personal_xtransfer_icon)
                    helper.setImageDrawable(R.id.textLogoIv, VectorDrawableUtil.createVectorDrawable(context,R.drawable.base_text_logo_xtransfer))

                }
            }
        }
        if(fullWidth){
            val constraintLayout = helper.getView<ConstraintLayout>(R.id.itemCl) as androidx.constraintlayout.widget.ConstraintLayout
            // -1 is MATCH_PARENT, so the card fills its cell.
            constraintLayout.layoutParams.width = -1
        }else{
            // The width is rewritten on each bind from the current list size, so the same row
            // takes two fifths or one half of the space, depending on how many items the adapter
            // holds. Example: widthPixels 1080 and dp2px returning 144 give 936. With more than
            // two items, 936 / 5 = 187 (integer division first), then * 2 = 374. Otherwise 936 / 2
            // = 468.
            val widthPixels = context.resources.displayMetrics.widthPixels
            if(data.size > 2){
                val constraintLayout = helper.getView<ConstraintLayout>(R.id.itemCl) as ConstraintLayout
                constraintLayout.layoutParams.width =  ( widthPixels - DensityUtils.dp2px(constraintLayout.context, 48F)) / 5 * 2
            }else{
                val constraintLayout = helper.getView<ConstraintLayout>(R.id.itemCl) as ConstraintLayout
                constraintLayout.layoutParams.width =  ( widthPixels - DensityUtils.dp2px(constraintLayout.context, 48F)) / 2
            }

        }

    }


}
