/*
 * Abstract card that adds nothing to UDAnimateCardView. Its constructors chain to the
 * three-argument form, so CardView's defaults apply and the three callbacks stay abstract.
 */
package com.velreria.ui.cardview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class RDAnimateCardView extends UDAnimateCardView {

    public RDAnimateCardView(Context context) {
        this(context, null);
    }

    public RDAnimateCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RDAnimateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
