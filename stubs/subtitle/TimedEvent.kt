// Replacement for the media player library's internal timed subtitle cues: how long they show,
// in microseconds (C.TIME_UNSET when open-ended).
package subtitle

interface TimedEvent {
    val duration: Long
}
