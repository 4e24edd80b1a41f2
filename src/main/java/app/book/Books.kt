package app.book

import app.helper.AppViewUtils

/** The title of bookcase book [bookId], or "" when the bookcase does not hold it. */
fun bookTitleOf(bookId: String): String =
    AppViewUtils.getBookCaseBooks().firstOrNull { it.id == bookId }?.title ?: ""
