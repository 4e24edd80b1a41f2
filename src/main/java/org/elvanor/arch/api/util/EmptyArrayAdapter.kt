package org.elvanor.arch.api.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.m_2
import com.google.gson.d
import com.google.gson.e
import java.lang.reflect.Type

class EmptyArrayAdapter<T> : JsonDeserializer<T> {
	override fun deserialize(jsonElement: JsonElement?, type: Type?, context: JsonDeserializationContext?): T? {
		// An m_2 element whose d().e() is the text "null" becomes null; everything else uses the
		// context.
		return if (jsonElement is m_2 && jsonElement.d().e() == "null") {
			null
		} else context!!.deserialize<T>(jsonElement, type)
	}
}
