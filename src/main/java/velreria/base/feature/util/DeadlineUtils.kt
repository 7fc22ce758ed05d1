/*
 * Compares the current time with a deadline that DateUtil parses in the default locale and time
 * zone. A date-only deadline means the start of that day.
 */
package velreria.base.feature.util

import java.util.Locale

object DeadlineUtils {

    /** Whether now is before a deadline "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"); false if it does not parse. */
    fun isBeforeDeadline(deadline: String?): Boolean {
        val time = DateUtil.parse(deadline, Locale.getDefault()) ?: return false
        return System.currentTimeMillis() < time
    }
}
