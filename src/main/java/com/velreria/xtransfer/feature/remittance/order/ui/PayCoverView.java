/*
 * Overlay container that adds caller-supplied views into its custom_view FrameLayout and can hide
 * itself on request. dismissIfVisible lets a caller tell whether the call actually hid the cover
 * or whether there was nothing to dismiss.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R2;

public class PayCoverView extends BaseView {
    @BindView(R2.id.custom_view)
    FrameLayout customView;

    public PayCoverView(Context context) {
        this(context, null);
    }

    public PayCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void addCoverView(View coverView) {
        // Each call appends another child and nothing is removed, so repeated calls stack views
        // inside the frame.
        customView.addView(coverView);
    }

    public boolean dismissIfVisible() {
        // Only VISIBLE counts. INVISIBLE or GONE returns false without calling hide().
        if (VISIBLE == getVisibility()) {
            hide();
            return true;
        }
        return false;
    }

}
