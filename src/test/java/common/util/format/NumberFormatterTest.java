/*
 * Pins the output of NumberFormatter's two rounding modes on doubles and BigDecimals. The expected
 * output is grouped thousands with commas and exactly the requested number of decimals, padded
 * with zeros where needed.
 */
package common.util.format;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void formatRoundsHalfUpWithGroupingAndFixedDecimals() {
        assertEquals("1,234.50", NumberFormatter.format(1234.5, 2));
        // A double 0.455 still rounds up to 0.46 under half-up rounding.
        assertEquals("0.46", NumberFormatter.format(0.455, 2));
        assertEquals("1,235", NumberFormatter.format(1234.5, 0));
        assertEquals("6.7800", NumberFormatter.format(6.78, 4));
        assertEquals("0", NumberFormatter.format(0.0, 0));
        assertEquals("2.01", NumberFormatter.format(new BigDecimal("2.005"), 2));
    }

    @Test
    public void formatDownDropsTheDigitsPastTheLastDecimal() {
        assertEquals("1,234.56", NumberFormatter.formatDown(1234.569, 2));
        assertEquals("99", NumberFormatter.formatDown(99.99, 0));
        // formatDown cuts toward zero, so -1.999 becomes -1.99, not -2.00.
        assertEquals("-1.99", NumberFormatter.formatDown(-1.999, 2));
        assertEquals("1,000", NumberFormatter.formatDown(new BigDecimal("1000.9"), 0));
    }
}
