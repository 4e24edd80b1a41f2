package services

import org.elvanor.router.model.PlaylistData

/**
 * The video module's entry points that other modules reach through the service registry.
 */
interface VideoService {
    fun clearPlaylists()

    fun fetchVideo(videoId: String, onSuccess: (org.elvanor.router.model.Video) -> Unit, onError: (Int) -> Unit)

    fun fetchPlaylist(
        listId: String,
        token: String,
        onSuccess: (PlaylistData) -> Unit,
        onError: (Int) -> Unit
    )


    fun hasPlaylists(): Boolean

    fun playNewsVideo(id: String, videoId: String)

    fun isVideoPlayerVisible(): Boolean
}
