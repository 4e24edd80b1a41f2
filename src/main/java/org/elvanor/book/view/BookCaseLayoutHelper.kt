package org.elvanor.book.view

import com.blankj.utilcode.util.ScreenUtils
import org.elvanor.arch.util.AppUtils

class BookCaseLayoutHelper {
    /**
     * Reads and writes go through the shared bookShelfSetting delegate.
     */
    var isBookCaseStyle: Boolean by BookCaseAdapter.bookShelfSetting

    fun isBookCaseStyle2(): Boolean = isBookCaseStyle

    @get:JvmName("columnCountValue")
    val columnCount
        get() = if (isBookCaseStyle)
            when {
                // ScreenUtils.isLandscape() is checked before the large-screen test.
                ScreenUtils.isLandscape() -> 5
                AppUtils.isLargeScreen() -> 4
                else -> 3
            }
        else
            if (ScreenUtils.isLandscape()) 2 else 1

    fun getColumnCount(): Int = columnCount

    companion object {
        /** The style setting's property, as the menu writes it through the delegate. */
        val STYLE_PROPERTIES: Array<kotlin.reflect.KProperty<*>> = arrayOf(BookCaseLayoutHelper::isBookCaseStyle)
    }
}
