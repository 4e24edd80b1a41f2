package slide

/**
 * Told when the video player's sliding panel opens or closes.
 */
interface OnSlideListener {
    fun onSlideOpen()

    fun onSlideClose()
}
