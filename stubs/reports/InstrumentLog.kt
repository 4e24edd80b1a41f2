// Stand-in for the analytics SDK's crash and ANR report record (its own is not constructible):
// the fields of one report, as built from a throwable or read back from a report file.
package reports

import com.facebook.internal.instrument.InstrumentData
import org.json.JSONArray

class InstrumentLog {
    var type: InstrumentData.Type? = null
    var appVersion: String? = null
    var cause: String? = null
    var stackTrace: String? = null
    /** Seconds since 1970; 0 when the report carries none. */
    var timestamp: Long = 0
    var fileName: String? = null
    var featureNames: JSONArray? = null

    /** Whether the report holds what its kind needs to be sent. */
    fun isValid(): Boolean = when (type) {
        InstrumentData.Type.Analysis -> featureNames != null && timestamp > 0
        InstrumentData.Type.AnrReport -> stackTrace != null && cause != null && timestamp > 0
        InstrumentData.Type.CrashReport, InstrumentData.Type.CrashShield, InstrumentData.Type.ThreadCheck -> stackTrace != null && timestamp > 0
        else -> false
    }

    /** Deletes the report's file once it is sent. */
    fun clear() {
        val name = fileName ?: return
        java.io.File(app.events.InstrumentUtils.getInstrumentCacheDir(), name).delete()
    }

    /** The report as the upload sends it. */
    override fun toString(): String = org.json.JSONObject().apply {
        put("device_os_version", android.os.Build.VERSION.RELEASE)
        put("device_model", android.os.Build.MODEL)
        appVersion?.let { put("app_version", it) }
        if (timestamp > 0) put("timestamp", timestamp)
        cause?.let { put("reason", it) }
        stackTrace?.let { put("callstack", it) }
        featureNames?.let { put("feature_names", it) }
        type?.let { put("type", it.toString()) }
    }.toString()
}
