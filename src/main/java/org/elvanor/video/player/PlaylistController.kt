package org.elvanor.video.player

/**
 * The up-next list of a playlist ("playlistId" argument) that [ListVideoPlayerActivity] plays;
 * [dao] shows it.
 */
class PlaylistController : ListNextPlay() {

    var dao: VideoListBinder? = null
        set(value) {
            field = value
            listener = value
        }

    /** Plays [videoId] and lists what follows it. */
    fun load(videoId: String) = initPlayNext(videoId)

    fun onItemSelected(index: Int) = playItem(index)

    /** The next page when the list is pulled up at its end. */
    fun refresh() {
        if (endReached) listener?.onListEnd() else loadMore()
    }

    /** The retry button: the current video and its list load again. */
    fun handleVideoClick(videoId: String) = load(videoId)
}
