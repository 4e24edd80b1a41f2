/*
 * Wraps a view's existing click listener so that each click first runs that listener and then
 * submits a description of the clicked view for processing off the UI thread. The constructor
 * captures the earlier listener and weak references to the view and its host. logClick builds a
 * JSON object holding the view's dictionary and a screen name. It skips clicks that have no path
 * id or that WebViewHelper reports as already processed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics

import android.view.View
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONObject
import runnables.ClickProcessingTask
import viewtools.ViewListenerUtils

class ViewClickLogger(
    view: View,
    hostView: View,
    activityName: String
) : View.OnClickListener {
    private val viewRef: WeakReference<View> = WeakReference(view)
    private val hostViewRef: WeakReference<View> = WeakReference(hostView)
    /**
     * Example: "MainActivity" becomes "mainactivity" and then "main"; every occurrence of
     * "activity" is removed, not only a suffix.
     */
    private val screenName: String = activityName.lowercase(Locale.getDefault())
        .replace("activity", "")
    /**
     * Read once at construction; onClick forwards to it first, so the view's earlier handler still
     * runs before logging.
     */
    private val delegate: View.OnClickListener? = ViewListenerUtils.getExistingOnClickListener(view)

    override fun onClick(view: View) {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            delegate?.onClick(view)
            logClick()
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    fun logClick() {
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            // Both views are held weakly so the logger does not keep a screen alive; if either
            // view has been collected, logging ends without error.
            val hostView = hostViewRef.get() ?: return
            val view = viewRef.get() ?: return

            try {
                // Build the click parameters from the view and its host view
                val parameters = JSONObject()
                val buttonText =SuggestedEventViewHierarchy.getTextOfViewRecursively(view)
                val pathId: String? =
                    PredictionHistoryManager.getPathID(view, buttonText)
                // Deduplication rests on the path id and button text pair, so a click that
                // WebViewHelper reports as processed is not queued again.
                if (pathId == null||
                    WebViewHelper.isAlreadyProcessed(pathId, buttonText)
                ) {
                    return
                }

                parameters.put(
                    "view",
                    SuggestedEventViewHierarchy.getDictionaryOfView(hostView, view)
                )
                parameters.put("screenname", screenName)
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        // Processing moves off the UI thread; the task receives the parameters,
                        // the button text, this logger, the path id and 2.
                        Utility.runOnNonUiThread(ClickProcessingTask(parameters,buttonText, this, pathId, 2))
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, this)
                    }
                }

            } catch (e: Exception) {
                // Ignore
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    companion object {
        @JvmField
        val seenKeys= HashSet<String>()
    }
}
