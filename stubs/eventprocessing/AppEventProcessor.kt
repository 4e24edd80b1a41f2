// The Facebook SDK's event deactivation step under the name the app's merged event bundle builder
// uses: deactivated events and parameters are dropped.
package eventprocessing

import com.facebook.appevents.AppEvent
import com.facebook.appevents.eventdeactivation.EventDeactivationManager

object AppEventProcessor {
    @JvmStatic
    fun processEvents(events: MutableList<AppEvent>) = EventDeactivationManager.processEvents(events)
}
