package org.elvanor.book

/** The bookcase menu popup's choice (index, title), handled as the menu item at that index. */
class BookCaseMenuSelectListener(private val fragment: BookCaseFragment) : (Int, String) -> Unit {
    override fun invoke(index: Int, title: String) = BookCaseFragment.handleMenuItem(fragment, index)
}

/** The bookcase menu sheet's choice, taken as the sheet closes. */
typealias BookCaseMenuDismissListener = BookCaseIndexListener
