/*
 * Helpers for the status bar's color, transparency, icon darkness and height. setStatusBarDarkMode
 * chooses a method by API level and, below M, by ROM, then dispatches through applyDarkModeByRom
 * to setMiuiDarkIcon, setMeizuDarkIcon or setMarshmallowDarkIcon. The first two reach hidden
 * window members by reflection and return false when those are absent. makeStatusBarTransparent
 * overwrites the decor view's systemUiVisibility, while setMarshmallowDarkIcon only edits one bit
 * of it, so icon darkness must be applied after transparency.
 */
package velreria.base.feature.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏暗色或亮色
 */
object StatusBarUtils {
    /**
     * set status bar color
     *
     * @param activity activity
     * @param color    status bar color value
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        // From Lollipop the window paints the color itself. On KitKat the bar is made translucent
        // and a StatusBarTinter is given the color, and below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.statusBarColor = color
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            makeStatusBarTransparent(activity)
            val tintManager = StatusBarTinter(activity)
            tintManager.isTranslucent = true
            tintManager.setTintColor(color)
        }
    }

    /**
     * 设置魅族状态栏文字暗化模式
     */
    fun setMeizuDarkIcon(activity: Activity, dark: Boolean): Boolean {
        var result = false
        try {
            val window = activity.window
            val lp = window.attributes
            // Both fields are looked up on the platform LayoutParams class. If either is missing,
            // the exception is caught and the method returns false.
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag is a static field, hence the null receiver, while meizuFlags is read from
            // this window's own attributes.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            if (dark) {
                value = value or bit
            } else {
                // Sets or clears only the dark bit. For example, value 0b0110 with bit 0b0010
                // becomes 0b0100 when clearing and stays 0b0110 when setting.
                value = value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // The attributes must be reassigned so the window applies the changed flags.
            window.attributes = lp
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


    /**
     * 设置 MIUI 状态栏文字暗化模式
     */
    fun setMiuiDarkIcon(activity: Activity, darkMode: Boolean): Boolean {
        try {
            val clazz: Class<*> = activity.window.javaClass
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            // setExtraFlags is always called with darkModeFlag as the second argument; the first
            // argument is darkModeFlag for dark text or 0 to clear it.
            val extraFlagField = clazz.getDeclaredMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            extraFlagField.isAccessible = true
            if (darkMode) {
                //黑色字体
                extraFlagField.invoke(activity.window, darkModeFlag, darkModeFlag)
            } else {
                //清除黑色字体
                extraFlagField.invoke(activity.window, 0, darkModeFlag)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * set status bar dark or light
     *
     * @param activity activity
     * @param darkMode true for dark status bar icons, false for light ones
     */
    fun setStatusBarDarkMode(activity: Activity, darkMode: Boolean): Boolean {
        val apiLevel = Build.VERSION.SDK_INT
        if (apiLevel < Build.VERSION_CODES.KITKAT) {
            return false
        }
        // From M the system API is used on every ROM, and the ROM checks only apply between KitKat
        // and M.
        if (apiLevel >= Build.VERSION_CODES.M) {
            applyDarkModeByRom(activity, 3, darkMode)
        } else {
            // Returns true once a path is chosen, without checking whether applyDarkModeByRom
            // succeeded.
            if (RomChecker.isMiui()) {
                applyDarkModeByRom(activity, 0, darkMode)
            } else if (RomChecker.isFlyme()) {
                applyDarkModeByRom(activity, 1, darkMode)
            } else {
                return false
            }
        }
        return true
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun makeStatusBarTransparent(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            val decorView: View = window.decorView
            // Lets content draw under the status bar. The assignment replaces every existing
            // systemUiVisibility flag, including SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            // This flag is needed for statusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = activity.window
            val winParams = window.attributes
            // On KitKat the only option is the translucent status flag, which is OR-ed in so the
            // other window flags are kept.
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            winParams.flags = winParams.flags or bits
            window.attributes = winParams
        }
    }

    /**
     * romIndex：0 为 MIUI，1 为 Flyme，3 为系统 API
     */
    fun applyDarkModeByRom(activity: Activity, romIndex: Int, darkMode: Boolean): Boolean {
        // Index 3 and any unknown index both use the system API path.
        return when (romIndex) {
            0 -> {
                setMiuiDarkIcon(activity, darkMode)
            }
            1 -> {
                setMeizuDarkIcon(activity, darkMode)
            }
            3 -> {
                setMarshmallowDarkIcon(activity, darkMode)
            }
            else -> {
                setMarshmallowDarkIcon(activity, darkMode)
            }
        }
    }

    fun setMarshmallowDarkIcon(activity: Activity, darkMode: Boolean): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            val decorView: View? = window.decorView
            if (decorView != null) {
                // A true darkMode sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on
                // a light bar, and false clears just that bit.
                var sysUiVis = decorView.systemUiVisibility
                sysUiVis = if (darkMode) {
                    sysUiVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    sysUiVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                // Writes only when the value changed, so a redundant call triggers no layout
                // update.
                if (decorView.systemUiVisibility != sysUiVis) {
                    decorView.systemUiVisibility = sysUiVis
                }
                return true
            }
        }
        return false
    }

    /**
     * 获取状态栏高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name. If it is not found the
        // result stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
