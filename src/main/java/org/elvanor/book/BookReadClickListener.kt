/*
 * Routes taps on the reader by flag: 0 forwards to the page view's center-tap callback, 1 hides
 * the menus and opens the table of contents at the current book, piece and anchor, and other
 * values hide the menus and open in-text search.
 */
package org.elvanor.book

import android.view.View
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.fragment.ReadSearchFragment
import org.elvanor.book.fragment.ReadTocFragment
import views.AppHelper

class BookReadClickListener(private val activity: BookReadActivity, private val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(flag) {

            0 -> {
                // onClickCenter is nullable, so nothing happens when no callback is set.
                AppHelper.findPageView(activity).onClickCenter?.invoke()
            }

            1 -> {
                activity.hideMenus()
                AppUtils.showFragment(ReadTocFragment(activity.bookId, activity.pieceId, activity.anchorId))
                AppUtils.logEvent("书籍阅读页目录按钮")
            }

            else -> {
                activity.hideMenus()
                val searchValue = AppHelper.findPageView(activity).text.toString()
                // When showFragment returns a fragment, its searchText is also set to the page
                // text; the cast throws if that fragment is not a ReadSearchFragment.
                AppUtils.showFragment(ReadSearchFragment(searchValue))?.let {
                    (it as ReadSearchFragment).searchText = searchValue
                }
            }
        }
    }
}
