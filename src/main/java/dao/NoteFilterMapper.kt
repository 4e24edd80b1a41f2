package dao

import org.elvanor.arch.api.model.Note
import org.elvanor.arch.util.AppUtils

/**
 * Maps the live note list to the notes a note page shows. With a book id, only that book's notes;
 * without one, the notes of the current language, as the label list counts them: in "cn" mode a
 * note whose book id prefix (before the first "-") is none of [filterIds], else one whose prefix is
 * the current book id prefix. Notes carry no user, so [userId] only tells whose list this is.
 */
class NoteFilterMapper(
    val bookId: String,
    val userId: String,
    val filterIds: List<String>,
    val kind: Int
) : (Any?) -> List<Note> {

    /** [value] is the live query's note list (a List of Note, or null before the first load). */
    override fun invoke(value: Any?): List<Note> {
        @Suppress("UNCHECKED_CAST")
        val notes = value as List<Note>? ?: return emptyList()
        if (bookId.isNotEmpty()) return notes.filter { it.bookId == bookId }
        val cnMode = AppUtils.getApiLang() == "cn"
        return notes.filter { note ->
            val prefix = note.bookId.split("-").first()
            if (cnMode) filterIds.none { it == prefix } else prefix == AppUtils.getCurrentBookId()
        }
    }
}
