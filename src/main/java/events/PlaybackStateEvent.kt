package events

/** Playback state changes travel as the one audio message event. */
typealias PlaybackStateEvent = DownloadStateEvent
