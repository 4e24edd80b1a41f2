package bookinfo

import app.helper.AppViewUtils

/** Book names by book id, as the bookcase lists them. */
object BookNames {
    /** The title of the bookcase book with this id; "" when the bookcase is not loaded or lacks it. */
    @JvmStatic
    fun nameOf(bookId: String): String =
        AppViewUtils.getBookCaseBooks().firstOrNull { it.id == bookId }?.title ?: ""
}
