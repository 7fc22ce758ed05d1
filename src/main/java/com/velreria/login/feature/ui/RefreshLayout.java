/*
 * Wraps a RelativeLayout that, once its children are inflated, looks up a ProgressBar with id
 * loading among them. The three constructors pass straight through to RelativeLayout, so it can be
 * built from code or from XML.
 */
package com.velreria.login.feature.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velreria.login.feature.R;

public class RefreshLayout extends RelativeLayout {
    private final int REFRESH_COLOR = Color.parseColor("#00000000");
    private final int REFRESH_BACK_COLOR = Color.parseColor("#00000000");

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void findLoadingBar() {
        ProgressBar loadingBar = (ProgressBar) findViewById(R.id.loading);
    }

    /**
     * Runs after the XML children exist, which is the first point where findViewById can see the
     * loading bar.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findLoadingBar();
    }
}
