package toc

import androidx.recyclerview.widget.RecyclerView
import bookviews.findTocRecyclerView
import org.elvanor.book.fragment.TocFragment

/** The contents list of a contents page, null while the page has no view. */
fun TocFragment.findToc(): RecyclerView? = findTocRecyclerView()
