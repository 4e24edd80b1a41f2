package org.elvanor.arch.api.model

import a0.j.c.n
import a0.j.c.o
import a0.j.c.p
import java.lang.reflect.Type

class ThirdItemDeserializer : o<ThirdItem> {

    /**
     * Reads only title and pieceId; any nested list in the JSON is ignored.
     */
    override fun deserialize(json: p?, typeOfT: Type?, context: n?): ThirdItem {
        val jsonObject = json!!.b()
        val title = jsonObject.a.get("title").d()
        val pieceId = jsonObject.a.get("pieceId").d()
        return ThirdItem(title, pieceId)
    }

}
