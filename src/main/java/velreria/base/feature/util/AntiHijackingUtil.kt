/*
 * Reads the started-activity count and the app name from AppManager's applicationData. When a
 * stopping screen leaves a count of 0 or 1, it shows a toast that names the app.
 */
package velreria.base.feature.util

import android.content.Context
import com.velreria.base.feature.R
import velreria.base.feature.AppManager

object AntiHijackingUtil {

    /**
     * Run as a screen stops: when it was the last started one, the app is leaving the foreground
     * and the user is told so, which warns of another app taking over the screen.
     */
    fun check(context: Context) {
        val data = AppManager.instance.applicationData
        // With three screens started, stopping one shows nothing, because the count is still above
        // one.
        if (data.getStartedActivityCount() <= 1) {
            ToastManager.showToast(context.getString(R.string.base_app_in_background, data.appName))
        }
    }
}
