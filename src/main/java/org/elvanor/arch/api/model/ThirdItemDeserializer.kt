/*
 * Copies the title and pieceId strings of a JSON object into a ThirdItem and ignores any other
 * fields. If either field is missing, asString is called on null and throws.
 */
package org.elvanor.arch.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ThirdItemDeserializer : JsonDeserializer<ThirdItem> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ThirdItem {
        val jsonObject = json!!.asJsonObject
        val title = jsonObject.get("title").asString
        val pieceId = jsonObject.get("pieceId").asString
        return ThirdItem(title, pieceId)
    }

}
