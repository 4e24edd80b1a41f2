package readposition

import app.util.toReadPosition
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Note
import org.elvanor.book.model.ReadPosition

/**
 * Reading positions of a saved note or bookmark.
 */
object CommonUtils {
    @JvmStatic
    fun noteToReadPosition(note: Note?): ReadPosition = note!!.toReadPosition()

    @JvmStatic
    fun bookmarkToReadPosition(bookmark: Bookmark?): ReadPosition = bookmark!!.toReadPosition()
}
