package app.views

import androidx.fragment.app.Fragment
import carbon.custom.LoadingLayout

/** Views of the book module's list fragments, looked up in the fragment's view. */
object ActivityViews {
    @JvmStatic
    fun findLoadingLayout(fragment: Fragment): LoadingLayout? =
        fragment.view?.findViewById(org.elvanor.book.R.id.loading_layout)
}
