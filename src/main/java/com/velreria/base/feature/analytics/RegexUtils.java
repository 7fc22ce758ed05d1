/*
 * Full-match regex test that compiles the pattern again on each call.
 */
package com.velreria.base.feature.analytics;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean matchesRegex(String regex, CharSequence cs) {
        return Pattern.compile(regex).matcher(cs).matches();
    }
}
