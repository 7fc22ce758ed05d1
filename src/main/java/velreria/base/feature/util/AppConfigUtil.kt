/*
 * Answers questions about the build and its features from two sources: the package-name prefix,
 * and a boolean kept in SharedPrefs under KEY_FEATURE_SWITCH. Until update writes that boolean,
 * the package check is its default. Most FeatureSwitch and companion methods only call isEnabled,
 * so one stored value turns the compliance, order, language, hidden-setting and URI-share answers
 * on or off together. The overloads without a context read AppManager's application, so AppManager
 * has to be set up before they are called.
 */
package velreria.base.feature.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Build
import com.velreria.base.feature.analytics.SharedPrefs
import velreria.base.feature.AppManager

/**
 * What this build of the app is and which of its features are switched on.
 */
class AppConfigUtil {

    /**
     * The feature switch: on by default in the XTransfer app (remittance, orders, compliance
     * pages), stored when the app config changes it.
     */
    object FeatureSwitch {
        /**
         * Once update has written this key, the stored value is used instead of the package check.
         */
        private const val KEY_FEATURE_SWITCH = "KEY_FEATURE_SWITCH"

        /**
         * This is a prefix test, so a package name with any suffix after the prefix also counts.
         */
        @JvmStatic
        fun isXTransfer(context: Context): Boolean = context.packageName.startsWith("com.velreria.xtransfer")

        /** The XTransfer app is the remittance app (its own pages, links and privacy dialog). */
        @JvmStatic
        fun isRemitApp(context: Context): Boolean = isXTransfer(context)

        /**
         * Example: on a fresh install of a package with the prefix, nothing is stored yet, so this
         * returns true. After update(context, false) it returns false.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean = SharedPrefs.getBoolean(context, KEY_FEATURE_SWITCH, isXTransfer(context))

        /** The app key only tells which app asks; the switch is the application's. */
        @JvmStatic
        fun isEnabled(appKey: String): Boolean = isEnabled(AppManager.instance.application)

        /**
         * Uses the application from AppManager, so it reads the same stored value as the Context
         * overload.
         */
        @JvmStatic
        fun isEnabled(): Boolean = isEnabled(AppManager.instance.application)

        @JvmStatic
        fun update(context: Context, enabled: Boolean) {
            // Nothing is cached here, so every method that goes through isEnabled sees the new
            // value on its next call.
            SharedPrefs.putBoolean(context, KEY_FEATURE_SWITCH, enabled)
        }

        /** With the switch on only English and the two Chinese variants are offered. */
        @JvmStatic
        fun isRestrictedLanguages(context: Context): Boolean = isEnabled(context)

        /** The currency-app settings (precious metal unit, market colours) are hidden when on. */
        @JvmStatic
        fun isFeatureHidden(context: Context): Boolean = isEnabled(context)

        /**
         * Loads the manifest icon through the package manager on every call.
         */
        @JvmStatic
        fun getAppLogo(context: Context): Drawable = context.applicationInfo.loadIcon(context.packageManager)

        /** Whether the privacy dialog is the remittance one. */
        @JvmStatic
        fun getTitle(context: Context): Boolean = isRemitApp(context)

        /** The key under which the privacy agreement is kept while the switch is on ... */
        @JvmStatic
        fun getMessage(context: Context): String = "xtransfer"

        /** ... and while it is off. */
        @JvmStatic
        fun getFallbackMessage(context: Context): String = "xcurrency"
    }

    companion object {
        /**
         * Exposes the companion object as a field, so Java can call its methods through
         * AppConfigUtil.INSTANCE; instance returns the same object.
         */
        @JvmField
        val INSTANCE = this

        val instance get() = this

        fun isXTransferApp(context: Context): Boolean = FeatureSwitch.isXTransfer(context)

        /**
         * True when the installed ApplicationInfo carries the debuggable flag.
         */
        fun isDebugBuild(context: Context): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        /** The app type that the push server files this device under: 1 = XTransfer, 0 = xCurrency. */
        fun getPlatformType(context: Context): Int = if (isXTransferApp(context)) 1 else 0

        /**
         * isComplianceOn, isFeatureEnabled, isOrderEnabled and isXtransferEnabled all return the
         * same stored switch; they differ only in the name used at the call site.
         */
        @JvmStatic
        fun isComplianceOn(context: Context): Boolean = FeatureSwitch.isEnabled(context)

        fun isFeatureEnabled(context: Context): Boolean = FeatureSwitch.isEnabled(context)

        fun isOrderEnabled(context: Context): Boolean = FeatureSwitch.isEnabled(context)

        fun isXtransferEnabled(context: Context): Boolean = FeatureSwitch.isEnabled(context)

        /** From Android 10 an image is shared as a saved file's URI rather than as a bitmap ... */
        fun shouldShareByUri(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /** ... and from Android 7 when the switch is on. */
        fun isUriShareEnabled(context: Context): Boolean =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && FeatureSwitch.isEnabled(context)
    }
}
