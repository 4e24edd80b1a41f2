package listener

/** Told when the video player enters or leaves full screen. */
interface FullScreenListener {
    fun onEnterFullScreen()
    fun onExitFullScreen()
}
