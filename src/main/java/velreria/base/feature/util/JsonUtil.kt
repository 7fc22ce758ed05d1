/*
 * Walks a Gson JsonObject along a dot-separated key path and returns the element at the last key,
 * or null. The string variant accepts only primitive results.
 */
package velreria.base.feature.util

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object JsonUtil {
    fun getElementByPath(obj: JsonObject, path: String): JsonElement? {
        if (TextUtils.isEmpty(path)) {
            return obj
        }

        val parts = path.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        var current: JsonObject = obj

        for (i in parts.indices) {
            val element = current[parts[i]] ?: return null
            if (i == parts.size - 1) {
                return element
            }
            // A non-object before the last key ends the walk. For example, path "a.b" on {"a":5}
            // returns null, and a trailing dot as in "a." is dropped, so it reads as just "a".
            if (!element.isJsonObject) {
                break
            }
            current = element.asJsonObject
        }

        return null
    }

    fun getStringByPath(obj: JsonObject, path: String): String? {
        val element = getElementByPath(obj, path)
        return if ((element != null) && element.isJsonPrimitive) element.asString else null
    }
}
