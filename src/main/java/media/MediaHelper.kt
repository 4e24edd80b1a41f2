package media

/**
 * The play-queue view that a queue list tells when the user removes a track from it.
 */
interface MediaHelper {
    fun onTrackRemoved(position: Int)

    /** A row of the queue list was tapped: the queue plays from it. */
    fun onItemClick(position: Int) = app.music.PlaybackController.moveToIndex(position, true)
}
