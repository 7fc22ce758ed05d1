/*
 * The int overloads and dpToPx all lead to the float dp2px, so every dp conversion rounds the same
 * way.
 */
package com.velreria.ui.util;

import android.content.Context;

/**
 * Converts dp and sp values to pixels for the screen density, rounded to the nearest pixel, e.g.
 * 14dp at density 3 gives 42px and 0.5dp at density 1 gives 1px.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // For negative input the cast truncates toward zero, so -1dp at density 2 gives -1.5 and
        // then -1px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /**
     * Uses the scaled density, so the result follows the user's font size setting.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
