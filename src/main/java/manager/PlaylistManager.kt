package manager

import app.music.PlaybackController
import org.elvanor.arch.api.entity.Track

/**
 * Takes deleted tracks out of the play queue.
 */
object PlaylistManager {
    @JvmStatic
    fun getInstance(): PlaylistManager = this

    fun removeTrack(track: Track?) {
        PlaybackController.removeTrack(track, false)
    }

    fun removeTracks(tracks: List<Track>, autoPlay: Boolean) {
        for (track in tracks) {
            PlaybackController.removeTrack(track, autoPlay)
        }
    }
}
