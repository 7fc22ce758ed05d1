/*
 * Binds each home page choice to a gallery card. It tags the card view with the item's code, sets
 * the image and title, sizes the preview, and marks the card whose code equals the home page value
 * saved in CurrencySettings with a highlighted border and a checked icon. The saved value is read
 * during binding, so cards change look only when the list is bound again.
 */
package velreria.setting.feature.ui.customhomepage

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.ui.util.DensityUtils
import velreria.base.feature.BaseRecyclerViewAdapter
import velreria.setting.feature.R
import velreria.setting.feature.currency.CurrencySettings

class CustomHomePageAdapter(list: List<CustomHomepageBean>?, recyclerView: RecyclerView) : BaseRecyclerViewAdapter<CustomHomepageBean>(R.layout.setting_custom_home_page_item, recyclerView, list?.toMutableList()) {

    override fun convert(helper: BaseViewHolder, item: CustomHomepageBean) {
        item?.let {
            helper.let {
                // CustomHomePageActivity saves this tag when the card is selected.
                it.itemView.tag = item.code
                it.setImageResource(R.id.image, item.srcId)
                it.setText(R.id.describe, item.title)
                val image = it.getView<RoundedImageView>(R.id.image)
                image.apply {
                    // The width is 19/43 of the screen width minus 4dp, and the height keeps an
                    // 812:375 ratio; a 1080px screen at 3x density gives (1080-12)*19/43 = 471px
                    // wide and 471*812/375 = 1019px tall, with integer division.
                    layoutParams.width = (context.resources.displayMetrics.widthPixels - DensityUtils.dp2px(context, 4F)) * 19 / 43
                    layoutParams.height = layoutParams.width * 812 / 375
                    borderColor = if (CurrencySettings.instance.getHomePageValue(context) == item.code) {
                        ContextCompat.getColor(context, R.color.light_keyboard_normal)
                    } else {
                        ContextCompat.getColor(context, R.color.light_bg_base)
                    }
                }

                // Uses the same comparison as the border, so a card's border and icon always
                // agree.
                if (CurrencySettings.instance.getHomePageValue(context) == item.code) {
                    it.setImageDrawable(R.id.checked, VectorDrawableUtil.createVectorDrawable(context, R.drawable.setting_home_page_checked))
                } else {
                    it.setImageDrawable(R.id.checked, VectorDrawableUtil.createVectorDrawable(context, R.drawable.setting_home_page_default))
                }
            }
        }
    }
}
