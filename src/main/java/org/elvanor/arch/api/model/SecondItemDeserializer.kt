/*
 * Builds a SecondItem from the title and pieceId strings of a JSON object, then, if a list field
 * is present, has the Gson context turn it into a List of ThirdItem and adds those as children.
 */
package org.elvanor.arch.api.model

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class SecondItemDeserializer : JsonDeserializer<SecondItem> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SecondItem {
        val jsonObject = json!!.asJsonObject
        val title = jsonObject.get("title").asString
        val pieceId = jsonObject.get("pieceId").asString
        val item = SecondItem(title, pieceId)

        // If the list field is missing, the item is returned with no children added.
        val hasList = jsonObject.get("list") != null
        if (hasList) {
            val list = jsonObject.get("list")
            val listType = GsonUtils.getListType(ThirdItem::class.java)
            item.addChildren(context!!.deserialize<List<ThirdItem>>(list, listType))
        }
        return item
    }

}
