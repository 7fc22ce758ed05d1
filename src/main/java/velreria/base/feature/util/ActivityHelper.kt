/*
 * Adds an activity to the activity stack held in AppManager's applicationData, and skips it when
 * it is already there, so the stack never holds it twice.
 */
package velreria.base.feature.util

import android.app.Activity
import velreria.base.feature.AppManager

object ActivityHelper {

    /**
     * Makes sure an H5 host screen is in the app's activity stack, where the JS bridge looks up
     * the screen it answers to.
     */
    fun register(activity: Activity) {
        val stack = AppManager.instance.applicationData.getActivityStack()
        if (!stack.contains(activity)) stack.add(activity)
    }
}
