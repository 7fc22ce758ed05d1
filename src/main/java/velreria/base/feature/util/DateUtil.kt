/*
 * Turns date strings into milliseconds by trying a full timestamp pattern and then a date-only
 * pattern. The comparison below treats any text that does not parse as not earlier.
 */
package velreria.base.feature.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class DateUtil {
    companion object {
        /** Milliseconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", or null. */
        fun parse(date: String?, locale: Locale): Long? {
            if (date.isNullOrEmpty()) return null
            // The full pattern must come first. parse reads from the start and ignores trailing
            // text, so the date-only pattern would also accept a full timestamp and drop its time.
            for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
                try {
                    // SimpleDateFormat is lenient by default, so out-of-range fields roll over
                    // instead of failing.
                    return SimpleDateFormat(pattern, locale).parse(date)?.time
                } catch (e: ParseException) {
                }
            }
            return null
        }

        /** Whether the first date is earlier; a date that does not parse is never earlier. */
        fun isDateBefore(first: String?, second: String?, locale: Locale): Boolean {
            val a = parse(first, locale) ?: return false
            // When only the second date fails to parse, a parsed first date counts as earlier.
            val b = parse(second, locale) ?: return true
            return a < b
        }
    }
}
