/*
 * Turns a Gson JSON object into a FirstItem with nested child entries attached. deserialize reads
 * the root fields, then passes the "list" element's JSON text to getChildList. getChildList parses
 * that text again with org.json into OtherItem children, recursing into each child's own "list".
 */
package org.elvanor.arch.api.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import org.json.JSONArray
import org.json.JSONObject

import toc.TocItem

class FirstItemDeserializer : JsonDeserializer<FirstItem> {
    /**
     * Each recursion raises level by one, so root children get level 1 and theirs level 2;
     * optString gives an empty string for a missing key, so pieceId!! never throws here.
     */
    private fun getChildList(level: Int, json: String): List<TocItem> {
        val list = ArrayList<TocItem>()
        val array = JSONArray(json)
        for (i in 0 until array.length()) {
            val item = array.get(i) as JSONObject
            val pieceId = item.optString("pieceId")
            val anchorId = item.optString("anchorId")
            val title = item.optString("title")
            val firstItem = OtherItem(title, pieceId!!, anchorId)
            firstItem.level = level
            if (!item.optString("list").isNullOrBlank()) {
                firstItem.addChildren(getChildList(level + 1, item.optString("list")))
            }
            list.add(firstItem)
        }
        return list
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): FirstItem {
        val jsonObject = json!!.asJsonObject
        // A missing pieceId or sectionName throws, while anchorId becomes null when its key is
        // absent or holds JSON null.
        val pieceId: String? = jsonObject.get("pieceId").asString
        val anchorId: String? = jsonObject.get("anchorId")?.takeUnless { it.isJsonNull }?.asString
        val sectionName: String = jsonObject.get("sectionName").asString
        val firstItem = FirstItem(sectionName, pieceId!!, anchorId)
        if (jsonObject.get("list") != null) {
            val list = jsonObject.get("list").toString()
            firstItem.addChildren(getChildList(1, list))
        }
        return firstItem
    }
}
