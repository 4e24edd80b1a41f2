/*
 * Holds the current ComponentActivity and a set of context-available listeners; a listener added
 * once the activity is set is called with it at once.
 */
package app.context

import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextAvailableRegistry {

    @Volatile
    var activity: ComponentActivity? = null

    val listeners: CopyOnWriteArraySet<OnContextAvailableListener> = CopyOnWriteArraySet()

    fun addOnContextAvailableListener(listener: OnContextAvailableListener) {
        // If the activity is already available, notify the listener right away
        activity?.let { listener.onContextAvailable(it) }
        // The set ignores a duplicate, but a repeated add still triggers another immediate call.
        listeners += listener
    }

    fun removeOnContextAvailableListener(listener: OnContextAvailableListener) {
        listeners -= listener
    }

}
