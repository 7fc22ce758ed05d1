/*
 * Wraps a string in a SpannableString whose start-to-end range is clickable, styled with
 * SpanText(0) and colored. One method uses a fixed blue and the other a caller-given color.
 */
package com.velreria.base.feature.analytics;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.velreria.base.feature.ui.SpanText;

public class SpanUtils {

    public static SpannableString buildClickableText(String content, int start, int end, ClickableSpan span) {
        SpannableString spannableString = new SpannableString(content);
        // setSpan throws IndexOutOfBoundsException if start or end falls outside content.
        // Exclusive flags keep text inserted later at either edge out of the span.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SpanText(0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // All three spans share one range, so the click area and the colored text match exactly.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#347cff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString buildColoredClickableText(String content, int start, int end, ClickableSpan span, int color) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SpanText(0), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // color is a packed ARGB int, such as the result of Color.parseColor.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
