package views

import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.d0_2
import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.view.BottomMenuView
import org.elvanor.book.view.TopMenuView
import java.io.File

/** Views of the book reader screen, and whether a book's files are on this device. */
object ReaderViews {
    @JvmStatic fun findPageView(activity: BookReadActivity): PageView = activity.findViewById(R.id.page_view)
    @JvmStatic fun findTopMenu(activity: BookReadActivity): TopMenuView = activity.findViewById(R.id.top_menu)
    @JvmStatic fun findBottomMenu(activity: BookReadActivity): BottomMenuView = activity.findViewById(R.id.bottom_menu)
    @JvmStatic fun findLoadingLayout(activity: BookReadActivity): LoadingLayout = activity.findViewById(R.id.loading_layout)

    /** A downloaded book is unpacked into filesDir/books/<bookId>. */
    @JvmStatic fun hasDownloadedBook(bookId: String): Boolean =
        File(d0_2.o().filesDir.absolutePath + "/books/" + bookId).isDirectory
}
