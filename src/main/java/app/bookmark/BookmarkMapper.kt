package app.bookmark

import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.util.AppUtils

/**
 * Maps the live bookmark list to the bookmarks a bookmark page shows, as the note pages do: with a
 * book id only that book's; without one, those of the current language (in "cn" mode a bookmark
 * whose book id prefix before the first "-" is none of [filterIds], else one whose prefix is the
 * current book id prefix). Bookmarks carry no user, so [userId] only tells whose list this is.
 */
class BookmarkMapper(val bookId: String, val userId: String, val filterIds: List<String>) : (List<Bookmark>?) -> List<Bookmark> {
    override fun invoke(bookmarks: List<Bookmark>?): List<Bookmark> {
        bookmarks ?: return emptyList()
        if (bookId.isNotEmpty()) return bookmarks.filter { it.bookId == bookId }
        val cnMode = AppUtils.getApiLang() == "cn"
        return bookmarks.filter { bookmark ->
            val prefix = bookmark.bookId.split("-").first()
            if (cnMode) filterIds.none { it == prefix } else prefix == AppUtils.getCurrentBookId()
        }
    }
}
