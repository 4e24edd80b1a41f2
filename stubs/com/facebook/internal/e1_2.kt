// The Facebook SDK's Utility under the machine-made name the app's merged copy of its instrument
// report sender uses (q: the data processing options added to each payload).
package com.facebook.internal

import org.json.JSONObject

object e1_2 {
    @JvmStatic
    fun q(): JSONObject? = Utility.dataProcessingOptions

    /** Checks that [items] is not empty and holds no null. */
    fun <T> L(items: Collection<T>) {
        require(items.isNotEmpty()) { "Container 'requests' cannot be empty" }
        require(items.none { it == null }) { "Container 'requests' cannot contain null values" }
    }
}

