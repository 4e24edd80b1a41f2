package selection

/**
 * A screen that closes itself a moment after its work is done.
 */
interface CloseListener {
    fun closeAfterDelay()
}
