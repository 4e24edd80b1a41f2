// Stand-in for the analytics SDK's callback of its crash and error report uploads (kind 2 a
// crash-shield report, kind 3 a list of error reports). Reports are analytics: the stand-in only
// logs whether the upload went through.
package sdk

import android.util.Log
import com.facebook.GraphRequest
import com.facebook.GraphResponse

class ResultCallback(private val target: Any?, private val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        Log.d("ResultCallback", "upload $kind done, error: ${response.error}")
    }
}
