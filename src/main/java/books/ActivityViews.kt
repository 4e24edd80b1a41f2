package books

import bookinfo.BookNames

/** Book names for the note popup of the reader. */
object ActivityViews {
    /** The name of the book with this id. */
    @JvmStatic fun getBookName(bookId: String) = BookNames.nameOf(bookId)
}
