/*
 * Sets WebView content debugging for the whole process from the given flag, so it applies to every
 * WebView in the app.
 */
package velreria.base.feature.util

import android.webkit.WebView
import velreria.base.feature.BaseApplication

object Bootstrap {

    /** Last step of the app's init: a debug build lets its web pages be inspected. */
    fun init(application: BaseApplication, debug: Boolean) {
        WebView.setWebContentsDebuggingEnabled(debug)
    }
}
