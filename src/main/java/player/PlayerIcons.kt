package player

/**
 * Icons and tint of the embedded video player's controls; the app sets them once at start.
 */
object PlayerIcons {
    @JvmField var play = 0
    @JvmField var pause = 0
    @JvmField var fullscreen = 0
    @JvmField var fullscreenExit = 0
    @JvmField var progress = 0
    @JvmField var tintColor = 0
}
