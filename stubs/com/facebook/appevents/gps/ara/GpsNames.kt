// Stand-in for the Facebook SDK 17's attribution-reporting (GPS ARA) senders, not in the served
// SDK and not rebuilt: nothing is sent.
package com.facebook.appevents.gps.ara

import com.facebook.appevents.AppEvent

class b_2(val applicationId: String, val event: AppEvent, val kind: Int) : Runnable {
    override fun run() {}
}

class d_2 {
    fun d(applicationId: String, event: AppEvent) {}

    companion object {
        @JvmField
        val a = d_2()
    }
}
