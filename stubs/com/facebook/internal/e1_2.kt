// The Facebook SDK's Utility under the machine-made name the app's merged copy of its instrument
// report sender uses (q: the data processing options added to each payload).
package com.facebook.internal

import org.json.JSONObject

object e1_2 {
    @JvmStatic
    fun q(): JSONObject? = Utility.dataProcessingOptions
}
