/*
 * Turns a login status code string into a toast. Each recognised code shows a warning or an error,
 * built from a string resource or a literal message. Two codes are matched only so that they show
 * nothing. Any other code, including an empty string, falls back to the generic network-error
 * toast.
 */
package velreria.base.feature.util

import android.content.Context
import android.text.TextUtils
import com.velreria.base.feature.R

object LoginStatusMessages {

    /**
     * Codes are compared as exact strings, so "010001" or "10001 " matches nothing and shows the
     * network error.
     */
    fun showStatusMessage(context: Context, status: String) {
        when {
            TextUtils.equals(status, "10001") -> ToastManager.showWarning(context.resources.getString(R.string.login_send_failed_text))

            TextUtils.equals(status, "10002") -> ToastManager.showWarning(context.resources.getString(R.string.login_send_failed_text1))

            TextUtils.equals(status, "10004") -> ToastManager.showError(context.resources.getString(R.string.login_code_error))

            TextUtils.equals(status, "10005") -> ToastManager.showError(context.resources.getString(R.string.login_code_timeout))

            TextUtils.equals(status, "10011") -> ToastManager.showError(context.resources.getString(R.string.login_send_failed_text2))

            TextUtils.equals(status, "10007") -> ToastManager.showError(context.resources.getString(R.string.login_send_failed_text3))

            TextUtils.equals(status, "10006") -> ToastManager.showError(context.resources.getString(R.string.login_send_failed_text4))

            // Matching 10026 here shows no toast and keeps it out of the network-error fallback.
            TextUtils.equals(status, "10026") -> {
            }

            TextUtils.equals(status, "10056") -> ToastManager.showWarning(context.resources.getString(R.string.xc_00656))

            // Codes 10051, 10052, 10053 and 10055 show literal text instead of string resources,
            // so their messages do not follow the app's resource localisation.
            TextUtils.equals(status, "10051") -> ToastManager.showError("授权失败")

            TextUtils.equals(status, "10052") -> ToastManager.showError("没有该平台")

            TextUtils.equals(status, "10053") -> ToastManager.showWarning("已经绑定过该平台")

            // As with 10026, 10054 is matched so that it shows nothing instead of the fallback
            // error.
            TextUtils.equals(status, "10054") -> {
            }

            TextUtils.equals(status, "10055") -> ToastManager.showWarning("账户不存在")

            else -> ToastManager.showError(context.resources.getString(R.string.base_network_error))
        }
    }
}
