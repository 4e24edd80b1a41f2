package api

import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource

/**
 * The audio data as the player, the sync and the audio screens reach it: the data source, the
 * album table and the track writes. Writes are taken only while enabled, from the audio home's
 * first showing until the player is reset.
 */
class ApiClient {
    var enabled = false

    fun getAlbumImageUrl(type: String, albumId: String, lan: String): String =
        getAudioDataSource().getImageUrl(type, albumId, lan)

    fun buildArtworkUrl(type: String, albumId: String, lan: String): String = getAlbumImageUrl(type, albumId, lan)

    fun saveTracks(tracks: List<Track>) {
        if (enabled) getAudioDataSource().saveTracks(tracks)
    }

    fun updateTrack(track: Track) {
        if (enabled) getAudioDataSource().updateTrack(track)
    }

    fun clear() {
        enabled = false
    }

    /** The album of this id in the API language (the new songs' album: "newSongs"). */
    fun getAlbum(albumId: String): Album? = getAudioDataSource().findAlbum(albumId)

    companion object {
        private var instance: ApiClient? = null

        @JvmStatic
        fun getInstance(): ApiClient = instance ?: ApiClient().also { instance = it }

        @JvmStatic
        fun getAudioDataSource(): AudioDataSource = AudioDataSource.getInstance()

        @JvmStatic
        fun getDao(): ApiClient = getInstance()
    }
}
