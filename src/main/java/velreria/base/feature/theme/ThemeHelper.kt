/*
 * Loads every theme from the theme_data.json asset once, at construction, into a map keyed by
 * themeType. The current theme is chosen by the type saved in SharedPrefs. Load failures are
 * printed and otherwise ignored.
 */
package velreria.base.feature.theme

import android.content.Context
import android.text.TextUtils

import com.velreria.base.feature.analytics.SharedPrefs

import java.io.BufferedReader
import java.io.InputStreamReader

import org.json.JSONArray

/**
 * 主题管理
 */
class ThemeHelper(private val context: Context) {

    private val themeFileName = "theme_data.json"

    private val themeTypeKey = "theme_type"

    private val themes = HashMap<String, ThemeConfig>()

    init {
        loadThemes()
    }

    private fun parseThemes(json: String?) {
        // An empty file changes nothing; otherwise the map is cleared first, and a later element
        // with the same themeType replaces an earlier one.
        if (!TextUtils.isEmpty(json)) {
            themes.clear()
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                // An element without themeType makes the next line throw, which ends the loop and
                // keeps the themes already added.
                val theme = ThemeConfig().parseConfig(context, array.getString(i))
                themes[theme.themeType] = theme
            }
        }
    }

    /**
     * 获取当前主题对象
     */
    fun getCurrentTheme(): ThemeConfig? {
        val type = getThemeType()
        // Returns null when the stored type, or the default "simple", has no loaded theme.
        return themes[type]
    }

    /**
     * 获取主题类型
     */
    private fun getThemeType(): String {
        return SharedPrefs.getString(context, themeTypeKey, ThemeConfig().defaultType)
    }

    private fun loadThemes() {
        try {
            val bf = BufferedReader(InputStreamReader(context.assets?.open(themeFileName)))
            var line: String?
            val buffer = StringBuilder()
            while (true) {
                line = bf.readLine()
                if (line == null) {
                    break
                }
                buffer.append(line)
            }
            parseThemes(buffer.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
