// Replacement for the media player library's internal listener-set event under the name the
// player code uses: one call per registered listener.
package media

import androidx.media3.common.util.ListenerSet

interface ListenerEvent : ListenerSet.Event<Any?>
