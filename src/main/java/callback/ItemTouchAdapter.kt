package callback

/** Told when a drag of list rows has ended, so that the list can be refreshed. */
interface ItemTouchAdapter {
    fun onComplete()
}
