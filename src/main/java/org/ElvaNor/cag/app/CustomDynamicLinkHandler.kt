package org.elvanor.cag.app

import app.callbacks.ActionRunnable
import com.blankj.utilcode.util.o0_2

internal class CustomDynamicLinkHandler(
    private val activity: MainActivity,
) : (String) -> Unit {

    override fun invoke(uri: String) {
        // Hands the uri and this activity to an ActionRunnable instead of handling it here.
        o0_2.a(ActionRunnable(7, uri, activity))
    }
}
