// Replacement for the analytics SDK's report-upload callback (internal there): once the server
// takes the reports, their files are deleted. The number is the report kind (1: crash reports).
package callback

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException
import reports.InstrumentLog

class ReportCallback(val kind: Int, private val reports: List<InstrumentLog>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                reports.forEach { it.clear() }
            }
        } catch (e: JSONException) {
        }
    }
}
