package org.elvanor.arch.api.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class EmptyArrayAdapter<T> : JsonDeserializer<T> {
	override fun deserialize(jsonElement: JsonElement?, type: Type?, context: JsonDeserializationContext?): T? {
		// A JsonPrimitive element whose asJsonPrimitive.asString is the text "null" becomes null;
		// everything else uses the context.
		return if (jsonElement is JsonPrimitive && jsonElement.asJsonPrimitive.asString == "null") {
			null
		} else context!!.deserialize<T>(jsonElement, type)
	}
}
