// The HTTP client's empty response body under the name the analytics code uses.
package network

import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

object ResponseBodies {
    @JvmField
    val EMPTY: ResponseBody = ByteArray(0).toResponseBody(null)
}
