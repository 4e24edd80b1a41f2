package org.elvanor.book.view

import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils

class BookCaseLayoutHelper {
    /**
     * Reads and writes go through the shared bookShelfSetting delegate.
     */
    var isBookCaseStyle: Boolean by BookCaseAdapter.bookShelfSetting

    val columnCount
        get() = if (isBookCaseStyle)
            when {
                // d0_2.R() is checked before the large-screen test.
                d0_2.R() -> 5
                AppUtils.isLargeScreen() -> 4
                else -> 3
            }
        else
            if (d0_2.R()) 2 else 1
}
