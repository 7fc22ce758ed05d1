/*
 * Supplies an InputFilter that lets an edit through only when its source text consists entirely of
 * ASCII letters.
 */
package com.velreria.base.feature.analytics;

import android.text.InputFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetterInputFilter {

    public static InputFilter createLetterFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[A-Za-z]+");
            Matcher matcher = pattern.matcher(source.toString());
            // Any non-letter rejects the whole insertion, so pasting ab1 inserts nothing. An empty
            // source also fails, and returning empty still lets deletions happen. Returning null
            // keeps the input as typed.
            if (!matcher.matches()) {
                // 输入不是字母
                return "";
            } else {
                return null;
            }
        };
    }

}
