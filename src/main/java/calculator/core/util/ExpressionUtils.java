/*
 * Scans an expression one character at a time. One check reports whether any operator is present;
 * the other reports whether anything other than digits, separators and operators is present. A
 * null expression gets opposite answers from the two checks.
 */
package calculator.core.util;

/**
 * Checks on the calculator's input expression, as typed on the amount keyboard: digits, "." and
 * the operators "+", "-", "x", "÷" (and their "*", "/", "×" forms).
 */
public class ExpressionUtils {

    /**
     * Both multiplication forms and both division forms are listed, so input in either form counts
     * as an operator.
     */
    private static final String OPERATORS = "+-x÷*/×";

    public static boolean containsOperator(String expression) {
        if (expression == null) {
            return false;
        }
        for (int i = 0; i < expression.length(); i++) {
            if (OPERATORS.indexOf(expression.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for null and for text that is no expression at all, such as "NaN", "Infinity" or
     * "Error" left by a division by zero: anything holding a character that is neither a digit,
     * ".", "," nor an operator.
     */
    public static boolean isInvalid(String expression) {
        if (expression == null) {
            return true;
        }
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            if (!Character.isDigit(c) && c != '.' && c != ',' && OPERATORS.indexOf(c) < 0) {
                return true;
            }
        }
        // An empty string has no characters to reject, so it falls through here and counts as
        // valid.
        return false;
    }
}
