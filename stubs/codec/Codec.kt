// Plain stand-in for the app's string codec (codec.Codec), through which the push-token code
// (more/fcm/FcmUtil.kt) passes its request key and the values it sends. The codec hides strings:
// this stand-in decodes nothing and encodes nothing; each value passes unchanged.
package codec

object Codec {
    /** The request key, as given. */
    fun sign(text: String): String = text

    /** The value to send, as given; null gives "". */
    fun encode(text: String?): String = text ?: ""
}
