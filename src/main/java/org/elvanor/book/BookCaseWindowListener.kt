/*
 * Forwards a popup window's chosen index to BookCaseFragment.handleMenuItem; the window itself
 * goes unused.
 */
package org.elvanor.book

import razerdp.basepopup.BasePopupWindow

class BookCaseWindowListener(private val fragment: BookCaseFragment) :
    Function2<BasePopupWindow, Int, Unit> {

    override fun invoke(window: BasePopupWindow, index: Int) {
        BookCaseFragment.handleMenuItem(fragment, index)
    }
}
