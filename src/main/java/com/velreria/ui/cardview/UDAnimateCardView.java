/*
 * Abstract CardView subclass with no members of its own. Its constructors chain to CardView's
 * three-argument constructor, so its defaults and touch handling apply unchanged.
 */
package com.velreria.ui.cardview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class UDAnimateCardView extends CardView {

    public UDAnimateCardView(Context context) {
        this(context, null);
    }

    public UDAnimateCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UDAnimateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
