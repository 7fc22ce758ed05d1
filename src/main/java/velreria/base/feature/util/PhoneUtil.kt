package velreria.base.feature.util

/**
 * Shows a phone number in groups: "13812345678" becomes "138 1234 5678"; other lengths are
 * grouped by four from the end, e.g. "9012345678" gives "90 1234 5678". What isn't a phone number
 * (an email address) stays as it is.
 */
class PhoneUtil {
    companion object {
        fun format(phone: String?): String {
            val digits = phone?.replace(" ", "") ?: return ""
            if (!digits.all { it.isDigit() }) return phone
            val groups = ArrayList<String>()
            var end = digits.length
            while (end > 4) {
                groups.add(0, digits.substring(end - 4, end))
                end -= 4
            }
            if (end > 0) groups.add(0, digits.substring(0, end))
            return groups.joinToString(" ")
        }
    }
}
