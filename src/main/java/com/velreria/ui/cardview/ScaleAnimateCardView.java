/*
 * Abstract CardView subclass whose constructors all chain to CardView's three-argument
 * constructor. Its onFinishInflate runs CardView's step first, then calls getHideWidth, which only
 * returns the field.
 */
package com.velreria.ui.cardview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ScaleAnimateCardView extends CardView {

    public ScaleAnimateCardView(Context context) {
        this(context, null);
    }

    public ScaleAnimateCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleAnimateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getHideWidth();
    }
}
