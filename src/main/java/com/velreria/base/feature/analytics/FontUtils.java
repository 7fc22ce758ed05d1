/*
 * Loads the two DIN Round typefaces from the app's assets. Each call builds a new Typeface from
 * the .otf file.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    public static Typeface getDinMediumTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "DINRoundPro-Medium.otf");
    }

    public static Typeface getDinRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "DINRoundPro-Regular.otf");
    }
}
