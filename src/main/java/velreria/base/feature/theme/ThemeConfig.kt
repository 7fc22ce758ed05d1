/*
 * Parses one theme's JSON object. It keeps themeType, and it passes each recognised color key that
 * is present (navBar, cur, keyboard and guide groups) to ColorUtils.getColorByName with the given
 * context. parseConfig fills the receiving instance and returns it, so ThemeHelper can build and
 * index a theme in one expression. isSimple compares the parsed type with defaultType.
 */
package velreria.base.feature.theme

import android.content.Context
import android.text.TextUtils

import com.velreria.base.feature.analytics.ColorUtils

import org.json.JSONObject

/**
 * 主题配置
 */
class ThemeConfig {
    /**
     * Only parseConfig sets this, and only when the JSON has themeType; reading it before then,
     * including through isSimple, throws UninitializedPropertyAccessException.
     */
    lateinit var themeType: String
    /**
     * ThemeHelper also uses this as the fallback type when no theme type has been stored in
     * preferences.
     */
    val defaultType = "simple"

    fun isSimple(): Boolean {
        return TextUtils.equals(themeType, defaultType)
    }

    /**
     * Malformed JSON makes the JSONObject constructor throw; absent keys are skipped, so a string
     * without themeType still returns, but themeType stays unset.
     */
    fun parseConfig(context: Context?, s: String): ThemeConfig {
        val js = JSONObject(s)
        //配置
        if (js.has("themeType")) {
            themeType = js.getString("themeType")
        }
        //navBar
        if (js.has("navBarBgColor")) {
            ColorUtils.getColorByName(context, js.getString("navBarBgColor"))
        }
        if (js.has("navBarTitleColor")) {
            ColorUtils.getColorByName(context, js.getString("navBarTitleColor"))
        }
        if (js.has("navBarIconColor")) {
            ColorUtils.getColorByName(context, js.getString("navBarIconColor"))
        }
        if (js.has("navBarIconBgColor")) {
            ColorUtils.getColorByName(context, js.getString("navBarIconBgColor"))
        }
        if (js.has("navBarIconBgBorderColor")) {
            ColorUtils.getColorByName(context, js.getString("navBarIconBgBorderColor"))
        }

        //cur
        if (js.has("curListBgColor")) {
            ColorUtils.getColorByName(context, js.getString("curListBgColor"))
        }
        if (js.has("curChooseBgColor")) {
            ColorUtils.getColorByName(context, js.getString("curChooseBgColor"))
        }
        if (js.has("curSymbolColor")) {
            ColorUtils.getColorByName(context, js.getString("curSymbolColor"))
        }
        if (js.has("curNoInputNumberColor")) {
            ColorUtils.getColorByName(context, js.getString("curNoInputNumberColor"))
        }
        if (js.has("curInputNumberColor")) {
            ColorUtils.getColorByName(context, js.getString("curInputNumberColor"))
        }
        if (js.has("curNameSignColor")) {
            ColorUtils.getColorByName(context, js.getString("curNameSignColor"))
        }
        if (js.has("curCalFormulaColor")) {
            ColorUtils.getColorByName(context, js.getString("curCalFormulaColor"))
        }

        //keyboard
        if (js.has("keyboardBgColor")) {
            ColorUtils.getColorByName(context, js.getString("keyboardBgColor"))
        }
        if (js.has("keyboardCodeColor")) {
            ColorUtils.getColorByName(context, js.getString("keyboardCodeColor"))
        }
        //guide
        if (js.has("guideBgColor")) {
            ColorUtils.getColorByName(context, js.getString("guideBgColor"))
        }
        if (js.has("guideContentColor")) {
            ColorUtils.getColorByName(context, js.getString("guideContentColor"))
        }
        return this
    }

}
