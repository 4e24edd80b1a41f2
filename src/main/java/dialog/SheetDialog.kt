package dialog

/**
 * A screen that the add-to-playlist sheet reports to once tracks went into a playlist.
 */
interface SheetDialog
