/*
 * Loads a themed VectorDrawableCompat by resource id and tints it. create returns null when the
 * resource fails to load.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class VectorDrawableUtil {
    public static VectorDrawableCompat createVectorDrawable(Context context, int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /**
     * Tints the given drawable in place and returns that same instance.
     */
    public static VectorDrawableCompat tintVectorDrawable(VectorDrawableCompat vectorDrawable, int color) {
        vectorDrawable.setTint(color);
        return vectorDrawable;
    }

}
