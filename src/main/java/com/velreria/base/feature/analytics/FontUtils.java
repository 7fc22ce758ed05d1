package com.velreria.base.feature.analytics;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    /**
     * Each call loads a new Typeface. createFromAsset throws if the file name does not match an
     * asset exactly.
     */
    public static Typeface getDinMediumTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "DINRoundPro-Medium.otf");
    }

    public static Typeface getDinRegularTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "DINRoundPro-Regular.otf");
    }

    // The names the callers use: headings, titles and buttons take the medium face, the rest the
    // regular one.
    public static Typeface getBoldTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface getHeadingTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface getTitleTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface titleTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface getMediumTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface getButtonTypeface(Context context) {
        return getDinMediumTypeface(context);
    }

    public static Typeface getTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getRegularTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getBodyTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getContentTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getTextTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getLabelTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface labelTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getPrimaryTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getSecondaryTypeface(Context context) {
        return getDinRegularTypeface(context);
    }

    public static Typeface getDINRoundProRegularType(Context context) {
        return getDinRegularTypeface(context);
    }
}
