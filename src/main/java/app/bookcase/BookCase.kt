package app.bookcase

import app.helper.AppViewUtils
import org.elvanor.arch.api.model.BookCaseBook

/** The bookcase books the current user may see. */
fun getVisibleBookList(): List<BookCaseBook> = AppViewUtils.getVisibleBookList()
