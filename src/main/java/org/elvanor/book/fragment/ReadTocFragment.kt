/*
 * Hosts a three-page pager with the book's table of contents, bookmarks and notes inside the
 * reading screen, and keeps bookId, pieceId and anchorId across recreation through the saved-state
 * bundle. The values are restored in onCreateView before syncTocSelection runs. Each time the
 * fragment is shown again, it re-enters immersive mode and re-syncs. syncTocSelection finds the
 * anchor nearest the reader's current page and rebuilds the adapter of every child TocFragment
 * around it.
 */
package org.elvanor.book.fragment

import org.elvanor.arch.util.AppUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import bookviews.bookTitle
import bookviews.findTocRecyclerView
import com.blankj.utilcode.util.d0_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import kotlin.math.abs
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.base.BaseNoRemoveFragment
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.saveState
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.view.TocAdapter
import org.elvanor.plan.PlanViewUtils
import readerviews.findPageView
import tocitems.collapseAndCopy
import tocviews.tabLayout
import tocviews.viewPager

class ReadTocFragment(
    var bookId: String = "",
    var pieceId: String = "",
    var anchorId: String = ""
) : BaseNoRemoveFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_read_toc
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restored before the sync and before the superclass builds the view; a missing key falls
        // back to an empty string.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId") ?: ""
            pieceId =savedInstanceState.getString("pieceId") ?: ""
            anchorId =savedInstanceState.getString("anchorId") ?: ""
        }
        syncTocSelection()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing switch between the two immersive helpers, and showing also reapplies
        // the unselected tab colour.
        if (hidden) {
            activity?.let {
                PlanViewUtils.setImmersiveUi(it)
            }
        } else {
            activity?.let {
                PlanViewUtils.enterImmersiveMode(it)
            }
            tabLayout?.setTextUnselectColor(d0_2.h0(0.6f, ContextCompat.getColor(Utils.getApp(), ArchR.color.text1)))

            // 计算锚点和同步
            syncTocSelection()
        }
    }

    /**
     * Does nothing unless the host is a BookReadActivity, and returns early when its catalog is
     * null; child fragments are only touched when a non-blank anchor is found.
     */
    fun syncTocSelection() {
        val activity = activity
        if (activity is BookReadActivity) {
            val book = activity.bookDetail
            var anchor = ""
            if (BookReadActivity.hasAnchorInChildren(book?.tableOfContent)) {
                val catalog = activity.catalog ?: return
                val index = findPageView(activity).currentIndex()
                // 取离当前位置最近的锚点
                val closestValue = catalog.anchors.values.minByOrNull { abs(index - it) }
                anchor = catalog.anchors.entries.firstOrNull { it.value == closestValue }?.key ?: ""
            }
            if (anchor.isNotBlank()) {
                anchorId = anchor
                // Pager pages live in this fragment's child fragment manager, so this reaches the
                // table-of-contents page only once it has been created.
                childFragmentManager.fragments.forEach {
                    if (it is TocFragment) {
                        it.anchorId = anchor
                        it.bookDetailModel.tableOfContent?.run {
                            if (isNotEmpty()) {
                                // A fresh adapter is built from a collapsed copy of the contents
                                // with the new anchor, and the list is then scrolled to the
                                // current piece.
                                it.tocAdapter = TocAdapter(it.bookId,it.pieceId, anchorId,collapseAndCopy())
                                it.findTocRecyclerView()?.adapter = it.tocAdapter
                                it.scrollToPiece()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.saveState(::bookId, bookId)
        outState.saveState(::pieceId, pieceId)
        outState.saveState(::anchorId, anchorId)
    }

    override fun initView() {
        ActivityTitleMap.arr
        AppUtils.setPageTitle(this, "\u4e66\u7c4d\u9605\u8bfb\u76ee\u5f55\u9875")

        // Position 0 receives all three ids, and any position past 1 yields the notes page.
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return 3
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0  -> {
                        TocFragment(bookId, pieceId, anchorId, true)
                    }
                    1 -> {
                        BookmarkFragment(bookId)
                    }
                    else -> {
                        NoteFragment(bookId)
                    }
                }
            }
        }
        tabLayout?.v(viewPager, listOf(
            getString(ArchR.string.book_chapters_catalog),
            getString(ArchR.string.book_bookmarks),
            getString(ArchR.string.book_notes),
        ))
        // With three pages, a limit of 2 keeps every page alive from any position.
        viewPager?.offscreenPageLimit = 2
        // Wide screens get 40dp tab spacing and tabs that are not start-aligned.
        if (AppUtils.isWideScreen()) {
            tabLayout?.setTabSpacing(SizeUtils.dp2px(40.0f))
            tabLayout?.setAlignStart(false)
        }

        tabLayout?.setTextUnselectColor(d0_2.h0(0.6f, ContextCompat.getColor(Utils.getApp(), ArchR.color.text1)))
        val tocTitle = bookTitle(bookId)
        // The back arrow defers to the activity's back handling, and the title comes from
        // bookTitle for this bookId.
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { activity?.onBackPressed() }
        view?.findViewById<Toolbar>(R.id.toolbar)?.title  = tocTitle

        activity?.let {
            PlanViewUtils.enterImmersiveMode(it)
        }
    }

    override fun initData() {
    }
}
