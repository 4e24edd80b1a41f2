package bookviews

import androidx.recyclerview.widget.RecyclerView
import bookinfo.BookNames
import org.elvanor.book.R
import org.elvanor.book.fragment.TocFragment

// The table of contents list of a contents page, null while the page has no view.
fun TocFragment.findTocRecyclerView(): RecyclerView? = view?.findViewById(R.id.rv_list)

/** The title of the book with this id. */
fun bookTitle(bookId: String) = BookNames.nameOf(bookId)
