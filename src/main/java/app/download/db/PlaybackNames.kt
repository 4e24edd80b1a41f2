package app.download.db

import com.service.MusicService
import com.service.playback.CachingAudioPlayer
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.TrackDao
import org.elvanor.audio.SongHelper.AudioMethodUtil

// The player and track-store members under the names of the older copy of the player's source check
// (FileDownloadDatabase's okhttp callback; com.service.playback.TrackRequestCallback is the current one).

/** The player has a track prepared or loading. */
internal var CachingAudioPlayer.isPlayOrLoading: Boolean
    get() = ready
    set(value) {
        ready = value
    }

/** An error was already reported for this play. */
internal var CachingAudioPlayer.isErrorPlay: Boolean
    get() = errorReported
    set(value) {
        errorReported = value
    }

internal val CachingAudioPlayer.mService: MusicService?
    get() = service

internal val CachingAudioPlayer.mCurrentTrack: Track?
    get() = currentTrack

internal fun MusicService.onPlayError(error: String, track: Track?) = handleError(error, track)

/** Sets the track's downloaded mark (the state a missing remote file leaves it in). */
internal fun TrackDao.setState(state: Int, rowId: String?) = updateDownloadedMark(state, rowId)

/** Takes a track whose remote file is gone out of the store, its lyrics with it when asked. */
internal fun AudioDataSource.saveTrack(track: Track, deleteLrc: Boolean, albumDeleted: Boolean) =
    deleteTrack(track, deleteLrc, albumDeleted)

/** Whether the track's lyrics go with it (limited tracks keep theirs only while playable). */
internal fun AudioMethodUtil.Companion.resolveSource(track: Track): Boolean = AudioMethodUtil.getInstance().isLimitedTrack(track)
