/*
 * Builds a Track from a JSON object through GsonUtils, then also stores its orderNumber member,
 * parsed as an integer, in orderNumberInt.
 */
package org.elvanor.arch.api.util

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.elvanor.arch.api.entity.Track
import java.lang.reflect.Type

class TrackDeserializer : JsonDeserializer<Track> {
	override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Track {
		val jsonObject = json!!.asJsonObject
		val track =
			GsonUtils.fromJson<Track>(jsonObject.toString(), Track::class.java)
		//orderNumber 转为整数保存，转换失败时忽略
		try {
			// A missing member, a non-primitive value or text that is not an integer throws and is
			// swallowed, leaving orderNumberInt as the Gson parse set it.
			track.orderNumberInt = jsonObject.f("orderNumber").a().toInt()
		} catch (e: Exception) {
		}
		return track!!
	}
}

/** The member [name] of the object. */
private fun JsonObject.f(name: String): JsonElement = get(name)

/** The element's text. */
private fun JsonElement.a(): String = asString
