/*
 * Static string helpers: URL decoding that falls back to its input, header-safe escaping done one
 * character at a time, and a check on how many characters follow the decimal point. None of them
 * keeps state.
 */
package com.velreria.base.feature.analytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class NumberUtils {

    /**
     * URL-decodes a value (UTF-8); null or a value that does not decode is returned as it is.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A malformed escape such as "%zz" or a trailing "%" makes URLDecoder throw
            // IllegalArgumentException, which lands in the catch; note that "+" decodes to a
            // space.
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Makes a value fit for an HTTP header: null gives "", and anything outside printable ASCII is
     * URL-encoded (UTF-8). Example: "Mi 9 Pro" stays as it is, "华为" gives "%E5%8D%8E%E4%B8%BA".
     */
    public static String toSafeString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder safe = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                safe.append(c);
            } else {
                try {
                    // Control characters and DEL also end up here; for example, a tab becomes
                    // "%09" and DEL becomes "%7F".
                    safe.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always there.
                }
            }
        }
        return safe.toString();
    }

    /**
     * True when the number has at most places digits after the decimal point. Example: "12.34"
     * with 2 is true, "12.345" with 2 is false, "12" is true.
     */
    public static boolean isWithinDecimalPlaces(String number, int places) {
        if (number == null) {
            return true;
        }
        int point = number.indexOf('.');
        // Counts characters after the first '.', not digits. For example, "1.2.3" with 2 has 3
        // characters after the point and fails, while "5." has 0 and passes.
        return point < 0 || number.length() - point - 1 <= places;
    }
}
