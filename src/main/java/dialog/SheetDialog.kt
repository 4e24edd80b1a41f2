package dialog

/**
 * A screen that the add-to-playlist sheet reports to once tracks went into a playlist.
 */
interface SheetDialog {
    /** Shows the playlists again, new one included. */
    fun refresh()
}
