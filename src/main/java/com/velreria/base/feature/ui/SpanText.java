/*
 * A StyleSpan subclass that passes its style straight to the parent and adds no behaviour.
 */
package com.velreria.base.feature.ui;

import android.text.style.StyleSpan;

/**
 * Text style span for link text; the int is a Typeface style such as Typeface.NORMAL (0).
 */
public class SpanText extends StyleSpan {

    public SpanText(int style) {
        super(style);
    }
}
