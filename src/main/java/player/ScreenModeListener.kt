package player

/**
 * Shows or hides a screen's own views when its video goes in or out of fullscreen.
 */
interface ScreenModeListener {
    fun showViews()

    fun hideViews()
}
