package events

import org.elvanor.arch.api.entity.Track

/** The lyrics or sermon text of [track] finished loading; [success] is false when it failed. */
class LrcLoadedEvent(val track: Track, val success: Boolean)
