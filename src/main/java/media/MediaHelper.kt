package media

/**
 * The play-queue view that a queue list tells when the user removes a track from it.
 */
interface MediaHelper {
    fun onTrackRemoved(position: Int)
}
