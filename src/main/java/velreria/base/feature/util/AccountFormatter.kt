/*
 * Passes the account name to PhoneUtil.format, so an all-digit name is grouped, an email stays as
 * it is and null becomes "".
 */
package velreria.base.feature.util

/**
 * An account name as the login screen shows it: a phone number in groups (see PhoneUtil).
 */
class AccountFormatter {
    companion object {
        fun format(account: String?): String = PhoneUtil.format(account)
    }
}
