package com.velreria.base.feature.analytics;

import android.graphics.Color;

public class ColorUtils {

    /**
     * fraction is expected in 0..1 and replaces the color's alpha; example: 0.5 gives (int) 127.5
     * = 127.
     */
    public static int withAlpha(int color, float fraction) {
        return Color.argb((int) (fraction * 255.0F), Color.red(color), Color.green(color),
                Color.blue(color));
    }
}
