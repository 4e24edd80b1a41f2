// Stand-in for the analytics SDK's error report record: the report file's name, when the error
// happened and its message; it is sent as JSON.
package errors

import org.json.JSONObject

class ErrorReport {
    var name: String = ""
    var timestamp: Long? = null
    var errorMessage: String? = null

    override fun toString(): String = JSONObject().apply {
        put("timestamp", timestamp)
        put("error_message", errorMessage)
    }.toString()
}
