/*
 * Binds one colour-scheme card per MarketDisplayColor: sample up and down labels in the scheme's
 * colours on rounded backgrounds, a caption, and a check icon. Each card is forced to half the
 * screen width so two cards fill a horizontal row. The single isFirstSelected flag decides the
 * check icon for both rows, and the owning activity updates it and then calls notifyDataSetChanged
 * to redraw.
 */
package velreria.setting.feature.ui.marketdisplaycolor

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velreria.base.feature.analytics.FontUtils
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseRecyclerViewAdapter
import velreria.base.feature.util.ShapeDrawables
import velreria.setting.feature.R

class MarketDisplayColorAdapter(list: List<MarketDisplayColor>?, recyclerView: RecyclerView, var isFirstSelected: Boolean) : BaseRecyclerViewAdapter<MarketDisplayColor>(R.layout.setting_adapter_market_display_color, recyclerView, list?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: MarketDisplayColor) {
        val itemLayout = helper.getView<LinearLayout>(R.id.itemLayout)
        val itemLayoutParams = itemLayout.layoutParams
        // Set on every bind; for example, a screen 1080 px wide gives cards 540 px wide.
        itemLayoutParams.width = itemLayout.resources.displayMetrics.widthPixels / 2
        item?.run color@{
            // The add and subtract labels are styled the same way apart from which pair of colours
            // each one takes.
            helper.getView<TextView>(R.id.addText).run {
                typeface = FontUtils.getDinRegularTypeface(context)
                setTextColor(this@color.additionColor)
                background = ShapeDrawables.createShape(this@color.additionBgColor, this@color.additionBgColor, 0, DensityUtils.dpToPx(context, 3f).toFloat())
            }
            helper.getView<TextView>(R.id.subtractText).run {
                typeface = FontUtils.getDinRegularTypeface(context)
                setTextColor(this@color.subtractionColor)
                background = ShapeDrawables.createShape(this@color.subtractionBgColor, this@color.subtractionBgColor, 0, DensityUtils.dpToPx(context, 3f).toFloat())
            }
            helper.getView<TextView>(R.id.contentText).run {
                typeface = FontUtils.getDinRegularTypeface(context)
                text = this@color.content
            }
            helper.getView<ImageView>(R.id.switchIv).run {
                // && binds tighter than ||, so this reads (flag and row 0) or (not flag and row
                // 1); with flag false, row 0 gets the default icon and row 1 the checked one, and
                // rows past 1 are never checked.
                if (isFirstSelected && helper.adapterPosition == 0 || !isFirstSelected && 1 == helper.adapterPosition) {
                    setImageDrawable(VectorDrawableUtil.createVectorDrawable(context, R.drawable.setting_home_page_checked))
                } else {
                    setImageDrawable(VectorDrawableUtil.createVectorDrawable(context, R.drawable.setting_home_page_default))
                }
            }
        }
    }
}
