package app.context

import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener as ContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextAvailableRegistry {

    @Volatile
    var activity: ComponentActivity? = null

    /**
     * Copy-on-write set, so adding or removing during a dispatch is allowed, and a listener added
     * twice is kept once.
     */
    val listeners: CopyOnWriteArraySet<ContextAvailableListener> = CopyOnWriteArraySet()

    fun addOnContextAvailableListener(listener: ContextAvailableListener) {
        // If the activity is already available, notify the listener right away
        activity?.let { listener.onContextAvailable(it) }
        listeners += listener
    }

    fun removeOnContextAvailableListener(listener: ContextAvailableListener) {
        listeners -= listener
    }

}
