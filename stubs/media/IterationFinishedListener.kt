// Replacement for the media player library's internal callback that runs once all listeners of
// a set have had an event, with the flags of the events sent in that round.
package media

import androidx.media3.common.FlagSet

interface IterationFinishedListener {
    fun onIterationFinished(listener: Any?, flags: FlagSet)
}
