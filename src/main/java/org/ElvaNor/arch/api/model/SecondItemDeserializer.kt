package org.elvanor.arch.api.model

import a0.c.a.c.k
import a0.j.c.n
import a0.j.c.o
import a0.j.c.p
import com.google.gson.internal.bind.TreeTypeAdapter
import java.lang.reflect.Type

class SecondItemDeserializer : o<SecondItem> {

    override fun deserialize(json: p?, typeOfT: Type?, context: n?): SecondItem {
        val jsonObject = json!!.b()
        val title = jsonObject.a.get("title").d()
        val pieceId = jsonObject.a.get("pieceId").d()
        val item = SecondItem(title, pieceId)

        // "list" is optional; when the key is absent the item is returned with no children.
        val hasList = jsonObject.a.get("list") != null
        if (hasList) {
            val list = jsonObject.a.get("list")
            // The list type is built from ThirdItem so each entry goes through ThirdItem
            // deserialization.
            val listType = k.d(ThirdItem::class.java)
            item.addChildren((context!! as TreeTypeAdapter.b).a<List<ThirdItem>>(list, listType))
        }
        return item
    }

}
