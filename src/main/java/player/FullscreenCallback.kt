package player

/**
 * Turns the video screen between portrait and the fullscreen orientation.
 */
interface FullscreenCallback {
    fun lockPortraitOrientation()

    fun applyFullscreenOrientation()
}
