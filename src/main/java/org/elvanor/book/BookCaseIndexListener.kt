/*
 * Forwards a chosen menu index to BookCaseFragment.handleMenuItem for its fragment.
 */
package org.elvanor.book

class BookCaseIndexListener(val fragment: BookCaseFragment): Function1<Int, Unit> {
    override fun invoke(index: Int) {
        BookCaseFragment.handleMenuItem(fragment, index)
    }
}
