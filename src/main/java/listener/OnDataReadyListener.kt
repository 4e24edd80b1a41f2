package listener

/** Told when the data it waits for has been loaded. */
interface OnDataReadyListener {
    fun onDataReady()
}
