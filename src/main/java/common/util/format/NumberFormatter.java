/*
 * Formats numbers through a DecimalFormat built on each call from the decimal count and a rounding
 * mode. The double overloads first go through BigDecimal.valueOf, which takes the double's
 * shortest decimal string.
 */
package common.util.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats amounts with thousands separators and a fixed number of decimals, e.g. 1234.5 with 2
 * gives "1,234.50". format rounds half up; formatDown drops the digits past the last decimal (of a
 * double, past the 15 significant digits that it holds: 1850 * 7.6788 = 14205.779999999999 stays 14,205.78).
 */
public class NumberFormatter {

    public static String format(double number, int decimals) {
        // Because valueOf uses the shortest string, 2.675 is rounded as exactly 2.675 and gives
        // 2.68 with 2 decimals, where the raw binary value would round to 2.67.
        return format(BigDecimal.valueOf(number), decimals);
    }

    public static String format(BigDecimal number, int decimals) {
        return build(decimals, RoundingMode.HALF_UP).format(number);
    }

    public static String formatDown(double number, int decimals) {
        // Rounding to 15 significant digits first (half up, MathContext's default) turns a
        // trailing run of 9s into the intended value before DOWN cuts.
        return formatDown(BigDecimal.valueOf(number).round(new MathContext(15)), decimals);
    }

    public static String formatDown(BigDecimal number, int decimals) {
        return build(decimals, RoundingMode.DOWN).format(number);
    }

    // The symbols are fixed to US so that "," always groups and "." always separates decimals,
    // whatever the device locale; FeeCalculator.parseAmount relies on that.
    private static DecimalFormat build(int decimals, RoundingMode mode) {
        // decimals 2 gives "#,##0.00"; 0 or less gives "#,##0" with no decimal point, so the value
        // comes out as a whole number.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(mode);
        return format;
    }
}
