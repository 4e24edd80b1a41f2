/*
 * Predicate that returns d0_2.U's result for the reader activity's top menu view.
 */
package org.elvanor.book

import com.blankj.utilcode.util.d0_2
import views.ReaderViews

class TopMenuVisibleCheck(
    private val readActivity: BookReadActivity,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return d0_2.U(ReaderViews.findTopMenu(readActivity))
    }
}
