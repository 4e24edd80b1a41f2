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
    var timestamp: Long? = null
    var fileName: String? = null
    var featureNames: JSONArray? = null
}
