/*
 * Shows a book's table of contents as a list, loading the book details from the API client either
 * cache-first or fresh and building a TocAdapter from the collapsed contents. The constructor
 * values are written to the instance state and read back in onCreateView, so initData and
 * scrollToPiece still see them after the fragment is recreated. After a successful load,
 * scrollToPiece looks for the current piece and anchor among the top-level rows, and
 * expandToAnchor searches nested children, expands each level on the path in the list and scrolls
 * there. initView sets up the loading layout to suit the host activity: on the detail screen,
 * animated error views follow the app bar offset, and on the reading screen read positions are
 * observed. Retry clicks and reading-setting changes both run initData again.
 */
package org.elvanor.book.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import ext.blankToEmpty
import tocitems.collapseAndCopy
import ext.getCollapsingToolBarLayout
import nightmode.NightModeManager
import app.reader.settings.ReadSettings
import toc.TocItem
import views.ActivityViews

import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.model.FirstItem
import org.elvanor.arch.api.model.OtherItem
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppBarOffsetListener
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.base.BaseFragment
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.model.ReadPositionVM
import org.elvanor.book.view.TocAdapter

/**
 * Every parameter has a default, so the fragment can be built with no arguments; cacheFirst set to
 * true means cached book details are asked for first.
 */
class TocFragment(
    var bookId: String = "",
    var pieceId: String? = null,
    var anchorId: String? = null,
    private var cacheFirst: Boolean = true
) :
    BaseFragment() {

    // The detail screen's form: a book with an update pending skips the cached details.
    constructor(needsUpdate: Boolean, bookId: String) : this(bookId, cacheFirst = !needsUpdate)

    /**
     * Stays null until a load returns a non-empty table of contents; while it is null the size
     * checks below count as zero rows.
     */
    var tocAdapter: TocAdapter? = null
    /**
     * Set on every successful load, even when the contents are empty, so hasTableOfContent must
     * check both that it is initialized and that it has content.
     */
    lateinit var bookDetailModel: BookDetailModel

    /** Whether the book's table of contents has been loaded and lists something. */
    fun hasTableOfContent() = ::bookDetailModel.isInitialized && !bookDetailModel.tableOfContent.isNullOrEmpty()
    /**
     * Only on tablets outside the detail screen are all rows rebound after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (activity !is BookDetailActivity && AppUtils.isTablet()) {
            tocAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored values replace the constructor's; a key that is absent, or was saved as null,
        // keeps the current value.
        savedInstanceState?.let {
            bookId = it.getString("bookId", bookId)
            pieceId = it.getString("pieceId", pieceId)
            anchorId = it.getString("anchorId", anchorId)
            cacheFirst = it.getBoolean("cacheFirst", cacheFirst)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Writes the four values under the same keys that onCreateView reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("bookId", bookId)
        outState.putString("pieceId", pieceId)
        outState.putString("anchorId", anchorId)
        outState.putBoolean("cacheFirst", cacheFirst)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_toc

    /**
     * Can run many times, through retry and through reading-setting changes, and each success with
     * contents replaces the adapter.
     */
    override fun initData() {
        ActivityViews.loadingLayout(this)?.j()
        com.bumptech.glide.e.N<BookDetailModel, BaseModel<BookDetailModel>> {
            bindLifecycle { viewLifecycleOwner }
            // The choice of endpoint rests only on cacheFirst, which the detail-screen constructor
            // sets to false when an update is pending.
            api = {
                if (cacheFirst) {
                    ApiClient.service.getBookDetailCacheFirst(bookId)
                } else {
                    ApiClient.service.getBookDetail(bookId)
                }
            }
            onSuccess = { model ->
                ActivityViews.loadingLayout(this@TocFragment)?.h()
                bookDetailModel = model
                if (model.tableOfContent.isNullOrEmpty()) {
                    if ((tocAdapter?.a?.size ?: 0) == 0) {
                        ActivityViews.loadingLayout(this@TocFragment)?.showLoadingOrError()
                    }
                } else {
                    // Built from collapseAndCopy of the contents, the same call scrollToPiece
                    // uses, so that its indices match the adapter's rows.
                    tocAdapter =
                        TocAdapter(
                            bookId,
                            pieceId,
                            anchorId,
                            bookDetailModel.tableOfContent!!.collapseAndCopy()
                        )
                    ActivityViews.recyclerView(this@TocFragment)?.setAdapter(tocAdapter)
                    // Scrolls only while the list view exists.
                    ActivityViews.recyclerView(this@TocFragment)?.let { scrollToPiece() }
                }
            }
            // A failed refresh also leaves an existing list in place and shows the error only when
            // nothing is listed.
            onFailure = { _, _ ->
                if ((tocAdapter?.a?.size ?: 0) == 0) {
                    ActivityViews.loadingLayout(this@TocFragment)?.showLoadingOrError()
                }
            }
        }
    }


    /**
     * Does nothing without a pieceId. Indices come from a collapsed copy, so they are row
     * positions with nothing expanded. Anchors are compared after blankToEmpty on both sides. The
     * loop does not stop at a match, and each top-level row that does not match is searched below
     * with level 0 mapped to its index.
     */
    fun scrollToPiece() {
        if (pieceId.isNullOrBlank()) return
        tocAdapter?.a?.let {
            for ((index, tocItem) in it.collapseAndCopy().withIndex()) {
                if (
                    (pieceId == if (tocItem is FirstItem) tocItem.pieceId else (tocItem as OtherItem).pieceId)
                    && (anchorId.blankToEmpty() == (if (tocItem is FirstItem) tocItem.anchorId else (tocItem as OtherItem).anchorId).blankToEmpty())
                ) {
                    ActivityViews.recyclerView(this)?.scrollToPosition(index)
                } else {
                    expandToAnchor(tocItem.children, SparseIntArray().apply { put(0, index) })
                }
            }
        }
    }

    /**
     * Depth-first search over OtherItem children, where tar maps each level to the index taken at
     * that level. For example, top-level row 2, then child 0, then a match at index 3 gives tar
     * {0:2, 1:0, 2:3}, and valueAt reads it back in key order as 2, 0, 3.
     */
    private fun expandToAnchor(children: MutableList<TocItem>?, tar: SparseIntArray) {
        if (children == null) return
        children.forEachIndexed { index, tocItem ->
            if (tocItem is OtherItem) {
                if (
                    (pieceId == tocItem.pieceId)
                    && (anchorId.blankToEmpty() == tocItem.anchorId.blankToEmpty())
                ) {
                    tar.put(tocItem.level, index)
                    val tars = ArrayList<Int>().apply {
                        for (i in 0 until tar.size()) {
                            add(tar.valueAt(i))
                        }
                    }
                    ActivityViews.recyclerView(this)?.let { recyclerView ->
                        val positions = tars.toIntArray()
                        val items = recyclerView.e?.a
                        if (items != null && positions.isNotEmpty()) {
                            // Each entry is an offset inside the previously expanded level.
                            var limit = items.size
                            var position = 0
                            var lastExpanded = -1
                            // Trace for 2, 0, 3: position 2 is expanded and then moves to 3, its
                            // first child. Step 0 keeps it at 3, which is expanded and moves to 4.
                            // Step 3 gives 7, the fourth child of row 3. The bounds check skips
                            // any offset outside the level just expanded.
                            for (step in positions) {
                                position += step
                                if (position > lastExpanded && position <= limit) {
                                    val item = items[position]
                                    if (item.hasChildren()) {
                                        recyclerView.c = position
                                        val start = position + 1
                                        items.addAll(start, item.children)
                                        item.setExpanded(true)
                                        recyclerView.d = item.children.size
                                        val adapter = recyclerView.e
                                        adapter.a = items
                                        adapter.notifyItemRangeInserted(start, item.children.size)
                                        recyclerView.scrollToPosition(position)
                                        recyclerView.t()
                                    }
                                    // A row without children ends the walk, because no deeper
                                    // level exists to offset into.
                                    if (items[position].children == null) {
                                        break
                                    }
                                    limit = items[position].children.size + position
                                    lastExpanded = position
                                    position++
                                }
                            }
                        }
                    }
                    // The return leaves only this call, and an enclosing expandToAnchor goes on
                    // scanning its siblings.
                    ActivityViews.recyclerView(this)?.scrollToPosition(tocItem.position)
                    return
                }
                // Records this row's index at its level before descending, so a match below can
                // rebuild the full path.
                if (tocItem.children != null) {
                    tar.put(tocItem.level, index)
                    expandToAnchor(tocItem.children, tar)
                }
            }
        }
    }

    /**
     * With a blank bookId, the loading layout's background is set again on each night-mode change.
     */
    override fun initView() {
        if (bookId.isBlank()) {
            NightModeManager.observe(this) {
                ActivityViews.loadingLayout(this)?.setBackgroundColor(
                    ContextCompat.getColor(
                        Utils.getApp(),
                        org.elvanor.arch.R.color.background2
                    )
                )
            }
        }

        if (activity is BookDetailActivity) {
            ActivityViews.loadingLayout(this)?.f(R.layout.layout_error_with_anim)
            // Swap the first child for the animated no-network view, keeping its visibility.
            ActivityViews.loadingLayout(this)?.let { layout ->
                val visibility = layout.getChildAt(0).visibility
                val noWifiView = LayoutInflater.from(layout.context)
                    .inflate(R.layout.layout_no_wifi_with_anim, layout, false)
                noWifiView.visibility = visibility
                layout.removeViewAt(0)
                layout.addView(noWifiView, 0)
            }
            // Both animated views take the app bar offset as their MotionLayout progress, and the
            // first two children of the loading layout must each hold a nothing_view. The
            // listeners are removed when the view lifecycle is destroyed, because the app bar
            // belongs to the activity and outlives this fragment's view.
            if (AppUtils.isAnimationEnabled()) {
                val appBar = activity?.getCollapsingToolBarLayout()
                val nothingViewListener = AppBarOffsetListener {
                        ActivityViews.loadingLayout(this)?.apply {
                            getChildAt(0).findViewById<MotionLayout>(R.id.nothing_view).progress = it
                            getChildAt(1).findViewById<MotionLayout>(R.id.nothing_view).progress =
                                it
                        }
                    }
                appBar?.addOnOffsetChangedListener(nothingViewListener)
                val progressBar = ActivityViews.loadingLayout(this)?.findViewById<View>(R.id.progress_bar)
                val progressBarListener = ProgressBarOffsetListener(progressBar)
                appBar?.addOnOffsetChangedListener(progressBarListener)
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        appBar?.removeOnOffsetChangedListener(nothingViewListener)
                        appBar?.removeOnOffsetChangedListener(progressBarListener)
                    }
                })
            }
        } else if (activity is BookReadActivity) {
            (activity as BaseActivity).apply {
                // Created through the activity's viewModels, so the model is scoped to the
                // activity rather than to this fragment.
                val readPositionVM by viewModels<ReadPositionVM>()
                // Any change in read positions moves the table of contents' mark to the new place.
                readPositionVM.positions.observe(this@TocFragment.viewLifecycleOwner, FragmentDataObserver(this@TocFragment, 1))
            }
        }
        // Retry runs the full load again, including the cacheFirst choice.
        ActivityViews.loadingLayout(this)?.setButtonRetryClickListener(View.OnClickListener { initData() })

        // Any change to the reading settings reloads the contents.
        ReadSettings.bindObserver(viewLifecycleOwner) {
            initData()
        }
    }

    companion object {
        /**
         * Follows the first item of each level down to the first item with no children or an empty
         * child list, then returns its pieceId, or an empty string for other item types. The list
         * must not be empty, or teams[0] throws.
         */
        @JvmStatic
        fun findFirstPieceId(teams: List<TocItem>): String {
            if (teams[0].children != null && teams[0].children.isNotEmpty())
                return findFirstPieceId(teams[0].children)
            else {
                return if (teams[0] is FirstItem) {
                    (teams[0] as FirstItem).pieceId
                } else if (teams[0] is OtherItem) {
                    (teams[0] as OtherItem).pieceId
                } else {
                    ""
                }
            }
        }
    }
}
