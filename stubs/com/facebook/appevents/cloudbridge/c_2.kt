// Stand-in for the Facebook SDK's merged GraphRequest callbacks (kind 1: the codeless app-indexing
// reply, which the SDK only reads for its own session state; analytics are not rebuilt).
package com.facebook.appevents.cloudbridge

import com.facebook.GraphRequest
import com.facebook.GraphResponse

class c_2(val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {}
}
