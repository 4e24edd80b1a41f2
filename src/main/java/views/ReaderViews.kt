package views

import carbon.custom.LoadingLayout
import app.lifecycle.AppHelper
import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.view.BottomMenuView
import org.elvanor.book.view.TopMenuView

/** Views of the book reader screen, and whether a book's files are on this device. */
object ReaderViews {
    @JvmStatic fun findPageView(activity: BookReadActivity): PageView = activity.findViewById(R.id.page_view)
    @JvmStatic fun findTopMenu(activity: BookReadActivity): TopMenuView = activity.findViewById(R.id.top_menu)
    @JvmStatic fun findBottomMenu(activity: BookReadActivity): BottomMenuView = activity.findViewById(R.id.bottom_menu)
    @JvmStatic fun findLoadingLayout(activity: BookReadActivity): LoadingLayout = activity.findViewById(R.id.loading_layout)

    /** Whether the book's zip has been downloaded. */
    @JvmStatic fun hasDownloadedBook(bookId: String): Boolean = with(AppHelper) { bookId.hasDownloadedBook() }
}
