package engine

import android.os.Handler
import org.elvanor.arch.api.entity.Track

/** A player of the music service's tracks. */
interface PlaybackEngine {
    fun isPlaying(): Boolean

    /** Starts loading [track]; false when it can't be played. */
    fun loadTrack(track: Track): Boolean

    fun stopPlayback()

    /** What the engine reports to the service that runs it. */
    interface Listener {
        /** The service's handler; message 1 means the track ended. */
        val handler: Handler

        fun refreshNotification()

        fun reportError(track: Track?, message: String)
    }
}
