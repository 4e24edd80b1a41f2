package close

/** Told when a panel is closed. */
interface OnCloseListener {
    fun onClose()
}
