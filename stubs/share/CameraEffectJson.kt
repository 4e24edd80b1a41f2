package share

import com.facebook.share.model.CameraEffectArguments
import org.json.JSONArray
import org.json.JSONObject

/** facebook-share internal (its camera-effect JSON utility; facebook-share is not served): the effect's arguments as JSON. */
object CameraEffectJson {
    @JvmStatic
    fun toJson(arguments: CameraEffectArguments?): JSONObject? {
        arguments ?: return null
        val json = JSONObject()
        for (key in arguments.keySet()) {
            when (val value = arguments.get(key)) {
                null -> continue
                is Array<*> -> json.put(key, JSONArray().apply { value.forEach { put(it) } })
                else -> json.put(key, value)
            }
        }
        return json
    }
}
