/*
 * Immutable value holding an optional title and code plus a drawable resource id.
 */
package velreria.setting.feature.ui.customhomepage

import androidx.annotation.DrawableRes

data class CustomHomepageBean(

    val title: String?,
    @DrawableRes
    val srcId: Int,
    val code: String?
)
