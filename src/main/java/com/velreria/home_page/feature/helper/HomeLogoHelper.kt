/*
 * Chooses one of two vector text-logo resources by app flavour and inflates it through
 * VectorDrawableUtil; the nullable return passes on whatever that helper gives back.
 */
package com.velreria.home_page.feature.helper

import android.content.Context
import android.graphics.drawable.Drawable
import com.velreria.base.feature.analytics.VectorDrawableUtil
import com.velreria.home_page.feature.R
import velreria.base.feature.util.AppConfigUtil

object HomeLogoHelper {

    /**
     * The text logo of the app that runs: XTransfer's, or xCurrency's otherwise.
     */
    fun getLogo(context: Context): Drawable? {
        val logo = if (AppConfigUtil.isXTransferApp(context)) R.drawable.base_text_logo_xtransfer else R.drawable.base_text_logo_xcurrency_default
        return VectorDrawableUtil.createVectorDrawable(context, logo)
    }
}
