package o9

import bookinfo.BookNames

/** Book names for the bookcase. */
object ActivityViews {
    /** The name of the book with this id. */
    @JvmStatic fun getBookName(bookId: String) = BookNames.nameOf(bookId)
}
