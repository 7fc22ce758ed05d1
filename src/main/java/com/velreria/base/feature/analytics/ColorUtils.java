package com.velreria.base.feature.analytics;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * fraction is expected in 0..1 and replaces the color's alpha; example: 0.5 gives (int) 127.5
     * = 127.
     */
    public static int withAlpha(int color, float fraction) {
        return Color.argb((int) (fraction * 255.0F), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * A colour named by a theme: a colour resource of the app by its name, else a "#RRGGBB" value;
     * 0 when it is neither.
     */
    public static int getColorByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        if (id != 0) {
            return ContextCompat.getColor(context, id);
        }
        try {
            return Color.parseColor(name);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
