package app.music

import android.os.SystemClock

/** Follows whether the music service plays, and for how long it has played in all. */
class PlayStateSink {
    var isPlaying = false
        private set
    private var playingSince = 0L
    private var playedMillis = 0L

    val totalPlayedMillis: Long
        get() = playedMillis + if (isPlaying) SystemClock.elapsedRealtime() - playingSince else 0L

    fun onPlay() {
        if (isPlaying) return
        isPlaying = true
        playingSince = SystemClock.elapsedRealtime()
    }

    fun onPause() {
        if (!isPlaying) return
        isPlaying = false
        playedMillis += SystemClock.elapsedRealtime() - playingSince
    }
}
