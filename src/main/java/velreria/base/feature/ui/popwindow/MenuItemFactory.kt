/*
 * Builds the ordered list of popup-menu entries from the caller's flags, the app configuration and
 * the red-point store. Entries are appended in a fixed order: order and certificate update, then
 * coupons and send gold, then help, then about with an optional gift, then a web sample entry.
 * Each entry carries a string key such as "order" or "help" that click handling can match on.
 */
package velreria.base.feature.ui.popwindow

import android.content.Context
import androidx.core.content.ContextCompat
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.AppConfigStore
import com.velreria.base.feature.analytics.VectorDrawableUtil
import velreria.base.feature.red_point.entity.RedPointStore
import velreria.base.feature.util.AppConfigUtil

object MenuItemFactory {
    fun createItems(context: Context,
                    showPersonal: Boolean,
                    showGift: Boolean,
                    showCertificateUpdate: Boolean,
                    certificateRedDot: Boolean,
                    showSendGold: Boolean): ArrayList<PopWindowItem> {
        // With every flag false and both config checks false, the result is help, about and
        // remit_web, three entries; with everything on it holds eight.
        val items = ArrayList<PopWindowItem>()

        // 订单
        if (showPersonal
                ||
            AppConfigUtil.isOrderEnabled(context))
            items.apply {
                // The order entry shows its red dot when the stored response count is above zero.
                val orderRedDot = RedPointStore.instance.getResponse().count > 0
                add(PopWindowItem(
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_order),
                    ContextCompat.getDrawable(context, R.drawable.base_menu_ic_order_reddot),
                    context.getString(R.string.personal_order), "order", orderRedDot, true))

                // 更新证明
                if (showCertificateUpdate) {
                    add(PopWindowItem(
                        VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_update_certificate),
                        ContextCompat.getDrawable(context, R.drawable.base_menu_ic_update_certificate_reddot),
                        context.getString(R.string.xt_remit_certificate_update_title), "update_certificate",
                        certificateRedDot, true))
                }
            }

        // Coupons and send gold both depend on the transfer-list config, so showSendGold has no
        // effect without it.
        if (AppConfigStore.hasTransferList(context)) {
            // 优惠券
            items.apply {
                add(PopWindowItem(
                        VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_coupon),
                        ContextCompat.getDrawable(context, R.drawable.base_menu_ic_coupon),
                        context.getString(R.string.xc_00361), "coupons", false, true))

                // 赠送黄金
                if (showSendGold) {
                    add(PopWindowItem(
                            VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_send_gold),
                            ContextCompat.getDrawable(context, R.drawable.base_menu_ic_send_gold),
                            context.getString(R.string.xc_01168), "send_gold", false, true))
                }
            }
        }


        // 帮助
        items.apply {
            // Help passes the same vector icon in both drawable slots, while about, gift and the
            // web entry pass null as the second.
            add(PopWindowItem(
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_help),
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_help),
                    context.getString(R.string.base_help), "help", false, true))
        }

        // 领券
        if (showGift) {
            items.apply {
                add(PopWindowItem(
                        VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_about),
                        null,
                        context.getString(R.string.xc_01037), "about", false,true))
                add(PopWindowItem(
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_gift),
                    null,
                    context.getString(R.string.xc_01053), "gift",false,false))
            }
        } else {
            // 增加关于项目
            items.apply {
                add(PopWindowItem(
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_about),
                    null,
                    context.getString(R.string.xc_01037), "about",false,false))
            }
        }


        items.apply {
            // This entry is always appended last, and its title is a literal rather than a string
            // resource.
            add(PopWindowItem(
                    VectorDrawableUtil.createVectorDrawable(context, R.drawable.base_menu_ic_about),
                    null,
                    "Web-示例服务", "remit_web",false,false))
        }

        return items
    }
}
