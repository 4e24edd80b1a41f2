package app.views

import carbon.custom.LoadingLayout
import org.elvanor.book.R
import org.elvanor.book.fragment.BookmarkFragment

/** The loading layout of the bookmarks page, null while it has no view. */
object ActivityViews {
    @JvmStatic fun findLoadingLayout(fragment: BookmarkFragment): LoadingLayout? = fragment.view?.findViewById(R.id.loading_layout)
}
