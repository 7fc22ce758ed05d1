/*
 * Holds three integer counters that deserialize parses from a JSON string, filling the receiving
 * instance in place and returning it.
 */
package velreria.base.feature.red_point.entity

import com.velreria.networktool.retrofit2_rxjava2.JsonConverter

import org.json.JSONObject

class RedPointResponse: JsonConverter<RedPointResponse>() {

    var count = 0
    var aboardCount = 0
    var fastCount = 0


    /**
     * Absent keys leave a field unchanged, which is zero on a fresh instance; malformed JSON or a
     * non-integer value makes JSONObject throw.
     */
    override fun deserialize(s: String): RedPointResponse {
        val jsonObject = JSONObject(s)

        if (jsonObject.has("count")) {
            count = jsonObject.getInt("count")
        }

        if (jsonObject.has("etransferCount")) {
            aboardCount = jsonObject.getInt("etransferCount")
        }

        if (jsonObject.has("xtransferCount")) {
            fastCount = jsonObject.getInt("xtransferCount")
        }
        return this
    }

    override fun serialize(o: RedPointResponse): JSONObject? {
        return null
    }
}
