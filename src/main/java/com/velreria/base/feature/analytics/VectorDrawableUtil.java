package com.velreria.base.feature.analytics;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class VectorDrawableUtil {
    /**
     * Uses the context theme so theme attributes in the vector resolve.
     */
    public static VectorDrawableCompat createVectorDrawable(Context context, int resId) {
        return VectorDrawableCompat.create(context.getResources(), resId, context.getTheme());
    }

    /**
     * Tints and returns the same instance it was given.
     */
    public static VectorDrawableCompat tintVectorDrawable(VectorDrawableCompat vectorDrawable, int color) {
        vectorDrawable.setTint(color);
        return vectorDrawable;
    }

    // The names the callers use for the two helpers above.
    public static VectorDrawableCompat create(Context context, int resId) {
        return createVectorDrawable(context, resId);
    }

    public static VectorDrawableCompat getDrawable(Context context, int resId) {
        return createVectorDrawable(context, resId);
    }

    public static VectorDrawableCompat getVectorDrawable(Context context, int resId) {
        return createVectorDrawable(context, resId);
    }

    public static VectorDrawableCompat loadVector(Context context, int resId) {
        return createVectorDrawable(context, resId);
    }

    public static VectorDrawableCompat tint(VectorDrawableCompat vectorDrawable, int color) {
        return tintVectorDrawable(vectorDrawable, color);
    }

    public static VectorDrawableCompat setTint(VectorDrawableCompat vectorDrawable, int color) {
        return tintVectorDrawable(vectorDrawable, color);
    }

    public static VectorDrawableCompat tintDrawable(VectorDrawableCompat vectorDrawable, int color) {
        return tintVectorDrawable(vectorDrawable, color);
    }
}
