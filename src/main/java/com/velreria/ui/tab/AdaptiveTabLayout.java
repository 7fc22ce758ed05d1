/*
 * A TabLayout subclass whose constructors all chain down to the three-argument form. That
 * constructor reads the screen width in pixels from the display metrics, and onFinishInflate only
 * defers to TabLayout.
 */
package com.velreria.ui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.google.android.material.tabs.TabLayout;

/**
 * 适配Tab.
 * Adaptive Tab Layout.
 */

public class AdaptiveTabLayout extends TabLayout {

    public AdaptiveTabLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int width = dm.widthPixels;
    }
}
