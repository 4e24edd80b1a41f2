package views

import android.view.View
import android.widget.ImageView
import carbon.custom.LoadingLayout
import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.view.TopMenuView

/** Views of the book reader screen. */
object AppHelper {
    @JvmStatic fun findPageView(activity: BookReadActivity): PageView = ReaderViews.findPageView(activity)
    @JvmStatic fun findTopMenu(activity: BookReadActivity): TopMenuView = ReaderViews.findTopMenu(activity)
    @JvmStatic fun findLoadingLayout(activity: BookReadActivity): LoadingLayout = ReaderViews.findLoadingLayout(activity)
    @JvmStatic fun findBookmarkIcon(activity: BookReadActivity): ImageView = with(app.lifecycle.AppHelper) { activity.findBookmarkIcon()!! }
    @JvmStatic fun getBookmarkImage(view: View): ImageView = view.findViewById(R.id.iv_bookmark)
}
