/*
 * Declares the two jump shapes, with and without a request code, that BaseApplication implements.
 * Companion and top-level helpers route the same jumps through the application from any Context.
 */
package velreria.base.feature

import android.content.Context
import android.os.Bundle

/**
 * Opens a screen by its name: BaseApplication.createIntent maps the name to an Intent, and the
 * jump is started from the given Fragment or Activity.
 */
interface JumpRouter {

    /**
     * options and intentFlag default to null, so callers can omit them.
     */
    fun jumpToActivity(any: Any, activityName: String, extras: Bundle?, options: Bundle? = null, intentFlag: Int? = null)

    fun jumpToActivity(any: Any, activityName: String, requestCode: Int, extras: Bundle?, options: Bundle? = null, intentFlag: Int? = null)

    /** The same jumps for callers that hold only a context: the application does the routing. */
    companion object {

        // If the application isn't a BaseApplication, the safe cast yields null and no jump
        // happens. These helpers never pass an intentFlag.
        fun jumpToActivity(context: Context, any: Any, activityName: String, extras: Bundle?, options: Bundle? = null) {
            (context.applicationContext as? BaseApplication)?.jumpToActivity(any, activityName, extras, options)
        }

        fun jumpToActivity(context: Context, any: Any, activityName: String, requestCode: Int, extras: Bundle?, options: Bundle? = null) {
            (context.applicationContext as? BaseApplication)?.jumpToActivity(any, activityName, requestCode, extras, options)
        }
    }
}

/**
 * A second name for the same interface; both names refer to one type.
 */
typealias ActivityRouter = JumpRouter

/**
 * Top-level forwarders to the companion helpers, for callers that don't implement JumpRouter.
 */
fun jumpToActivity(context: Context, any: Any, activityName: String, extras: Bundle?, options: Bundle?) =
        JumpRouter.jumpToActivity(context, any, activityName, extras, options)

fun jumpToActivity(context: Context, any: Any, activityName: String, requestCode: Int, extras: Bundle?, options: Bundle? = null) =
        JumpRouter.jumpToActivity(context, any, activityName, requestCode, extras, options)
