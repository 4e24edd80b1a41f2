package oh

/**
 * Posted on the event bus when the playback data of [type] has changed.
 */
class PlaybackEvent(val type: Int)
