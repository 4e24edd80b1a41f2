// Stand-in for an outside SDK's event encoder: an event as JSON text.
package codec

import com.google.gson.Gson
import event.EventPayload

class PayloadCodec {
    private val gson = Gson()

    fun serialize(payload: EventPayload): String = gson.toJson(payload)

    companion object {
        @JvmField
        val instance = PayloadCodec()
    }
}
