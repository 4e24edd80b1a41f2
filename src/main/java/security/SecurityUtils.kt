package security

import android.util.Base64

/**
 * Wire encoding of the book sync payloads: each JSON field travels as Base64 text of its UTF-8
 * bytes, and the user's token is sent the same way.
 */
object SecurityUtils {
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun decode(text: String): String =
        String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)

    fun sign(token: String?): String = encode(token.orEmpty())
}
