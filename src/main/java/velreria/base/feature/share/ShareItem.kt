/*
 * Describes one entry in the share list: an optional icon and label, plus a type string.
 */
package velreria.base.feature.share

import android.graphics.drawable.Drawable

class ShareItem(
    val icon: Drawable?,
    val describe: String?,
    val type: String?
) {

    companion object {
        val TYPE_MOMENTS = "moments"
        val TYPE_MORE = "more"
        val TYPE_WECHAT = "wechat"
    }
}
