@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// The Facebook SDK's suggested-events view helpers under the names the app's merged copy of its
// click listener uses, handed to the served SuggestedEventViewHierarchy and PredictionHistoryManager:
// the clicked view's text, its path id, and the dictionary of the view within its root.
package app.analytics

import android.view.View
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy

object ViewPathBuilder {
    @JvmStatic
    fun buildPath(view: View): String = SuggestedEventViewHierarchy.getTextOfViewRecursively(view)

    @JvmStatic
    fun describeView(rootView: View, view: View) = SuggestedEventViewHierarchy.getDictionaryOfView(rootView, view)
}

object ClickTargetResolver {
    @JvmStatic
    fun resolveText(view: View, text: String): String? = PredictionHistoryManager.getPathID(view, text)
}
