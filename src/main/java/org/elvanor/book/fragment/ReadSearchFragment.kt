/*
 * Searches the chapter text the reader is showing and lists each match as a short snippet.
 * search() builds the snippets, and the lazy adapter trims and highlights each one. Binding reads
 * query, so search must set query before it submits rows. The fragment is hidden and shown rather
 * than removed, so onHiddenChanged does the lifecycle work. On hide it closes open swipe menus,
 * restores the search view and resets the status bar. On show it may reopen the keyboard and
 * re-enter immersive mode.
 */
package org.elvanor.book.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.appbar.AppBarLayout
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import nightmode.NightModeManager
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.base.BaseNoRemoveFragment
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.itemdecoration.DividerDecoration
import org.elvanor.book.R
import org.elvanor.plan.PlanViewUtils
import org.elvanor.arch.R as ArchR

class ReadSearchFragment(var searchText: String = "") : BaseNoRemoveFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_read_search

    /**
     * Clears the field without submitting it and empties the results. The back-press action also
     * calls this.
     */
    fun clearSearch() {
        findReadSearchView()?.setQuery("", false)
        bookSearchAdapter.submitList(ArrayList())
    }

    override fun initView() {
        findRecyclerView()?.adapter = bookSearchAdapter
        if (AppUtils.isDividerEnabled()) {
            findRecyclerView()?.addItemDecoration(DividerDecoration(dpInt(16f), 0))
            NightModeManager.observe(viewLifecycleOwner) {
                // Index 0 must be the divider added above. Removing it and adding a new one on
                // each night-mode change lets the divider be drawn again for the new mode.
                findRecyclerView()?.removeItemDecorationAt(0)
                findRecyclerView()?.addItemDecoration(DividerDecoration(dpInt(16f), 0))
            }
        }
        findReadSearchView()?.setSearchDbKey(0)
        findReadSearchView()
            ?.setOnQueryTextListener(BookSearchQueryListener(this))

        findReadSearchView()?.setNavigationIconListener(
            FragmentClickListener(
                this, 4
            )
        )

        findReadSearchView()
            ?.setOnOpenCloseListener(
                SearchOpenCloseListener(
                    this, 14
                )
            )

        // The app bar is padded by the status bar height. The list sits 56dp lower, plus the
        // navigation bar height when there is one.
        view?.findViewById<AppBarLayout>(R.id.app_bar)?.setPaddingTop(statusBarPx)
        findRecyclerView()
            ?.setMarginTop(dpInt(56f) + if (hasNavigationBar) navBarPx else 0)
        if (AppUtils.isImmersiveMode()) {
            activity?.run {
                PlanViewUtils.enterImmersiveMode(this)
                // The status bar colour is set 50ms after entering immersive mode, not in the same
                // frame.
                ThreadUtils.runOnUiThreadDelayed({
                    PlanViewUtils.setStatusBarColor(this, ArchR.attr.bg_toolbar)
                }, 50)
            }
        }

        backPressAction = { clearSearch() }
    }

    override fun initData() {
    }

    private var lastQuery = ""
    /**
     * bindItem dereferences this with !!, so rows must never be bound before search has run.
     */
    var query: String? = null

    /** Finds [query] in the chapter the reader shows and lists each place with some text around it. */
    fun search(query: String) {
        this.query = query
        lastQuery = query
        val reader = activity as? org.elvanor.book.BookReadActivity
        val text = reader?.let { app.lifecycle.AppHelper.findPageView(it).text?.toString() }
        // A blank query, a host that is not BookReadActivity, or a page without text all give an
        // empty list and leave the loading layout as it is.
        if (query.isBlank() || reader == null || text == null) {
            bookSearchAdapter.submitList(ArrayList())
            return
        }
        // As the reader matches it: without capitals the case is ignored.
        val ignoreCase = query.none { it.isUpperCase() }
        val results = ArrayList<SearchModel>()
        // Take a 100-char text, a 5-char query and a match at 10. The snippet is start = max(0,
        // -10) = 0, end = min(100, 55) = 55. The next search begins at 15, so matches never
        // overlap, and the list stops after 200.
        var index = text.indexOf(query, 0, ignoreCase)
        while (index >= 0 && results.size < 200) {
            val start = maxOf(0, index - 20)
            val end = minOf(text.length, index + query.length + 40)
            // position holds the snippet start, not the match start. The two differ whenever 20
            // characters of context came before the match.
            results.add(SearchModel(bookId = reader.bookId, pieceId = reader.pieceId, position = start, content = text.substring(start, end)))
            index = text.indexOf(query, index + query.length, ignoreCase)
        }
        bookSearchAdapter.submitList(results)
        if (results.isEmpty()) findLoadingLayout()?.showError() else findLoadingLayout()?.showContent()
    }

    private val bookSearchAdapter: FastScreenListAdapter<SearchModel> by lazy {
        object : FastScreenListAdapter<SearchModel>() {
            override fun getItemLayoutId() = R.layout.item_read_search

            override fun bindItem(holder: ScreenViewHolder?, item: SearchModel) {
                if (holder != null) {
                    holder.itemView.findViewById<TextView>(R.id.tv_content).text =
                        item.content.let { origin ->
                            // Trim spaces, CJK symbols and general punctuation from both ends
                            var start = 0
                            var end = origin.length - 1
                            var trimmedHead = false
                            // One index runs forward from the head until a non-blank char, then
                            // the same loop walks end back from the tail. For "  ab 。" this gives
                            // start 2 and end 3, so the snippet is "ab". An all-blank snippet
                            // gives an empty sequence.
                            for (i in 0..end) {
                                val c = origin[if (trimmedHead) end else i]
                                val blank = c == ' ' || '\u3000' <= c && c < '\u3040' ||
                                        '\u2000' <= c && c < '\u2070'
                                if (!trimmedHead) {
                                    if (!blank)
                                        trimmedHead = true
                                    else
                                        start++
                                } else if (blank) {
                                    end--
                                } else
                                    break
                            }
                            // The trimmed snippet is wrapped in ellipses. The query is escaped the
                            // same way as the snippet before its matches are highlighted in the
                            // main colour.
                            origin.subSequence(start, end + 1).run {
                                "…$this…"
                            }
                                .escapeKeyword()
                                .highlight(query!!.escapeKeyword(), color(ArchR.color.main))
                        }
                    holder.itemView.setOnClickListener(
                        SearchItemClickListener(
                            12,
                            this@ReadSearchFragment,
                            item
                        )
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The page title is set before the superclass inflates the view.
        AppUtils.setPageTitle(this, "\u4e66\u7c4d\u9605\u8bfb\u641c\u7d22\u9875")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard opens after 500ms on a fresh creation, or when the restored state was not
        // hidden.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isHidden")) {
            findReadSearchView()?.apply {
                mSearchEditText.postDelayed({
                    showKeyboard()
                }, 500)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again with no results reopens the keyboard, so a new query can be
        // typed straight away.
        if (!hidden && bookSearchAdapter.itemCount == 0) {
            findReadSearchView()?.run {
                mSearchEditText.postDelayed({
                    showKeyboard()
                }, 500)
            }
        }
        if (hidden) {
            findReadSearchView()?.apply {
                // Closes the swipe menu of each visible row. With no visible rows both positions
                // are -1, and findViewByPosition(-1) yields null.
                for (i in (mRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()..
                        (mRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
                    mRecyclerView.layoutManager?.findViewByPosition(i)
                        ?.findViewById<SwipeMenuLayout>(ArchR.id.sml_item_root)?.quickClose()
            }
            // The app bar is expanded without animation, so it is fully shown the next time the
            // fragment appears.
            view?.findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(true, false)
            if (AppUtils.isImmersiveMode()) {
                activity?.run {
                    window.statusBarColor = resolveThemeColor(ArchR.attr.bg_toolbar)
                }
            }
            ThreadUtils.runOnUiThreadDelayed({ findReadSearchView()?.restoreState() }, 50)
            // Any error view is switched back to content, so an empty-result message does not
            // greet the next visit.
            findLoadingLayout()
                ?.takeIf { it.isErrorShown }
                ?.run { showContent() }
        } else if (AppUtils.isImmersiveMode()) {
            activity?.run {
                PlanViewUtils.enterImmersiveMode(this)
                ThreadUtils.runOnUiThreadDelayed({
                    // When shown in immersive mode the status bar turns transparent. This differs
                    // from initView, which uses the toolbar colour.
                    PlanViewUtils.setStatusBarColor(this, Color.TRANSPARENT)
                }, 50)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape triggers a rebind. Other configuration changes leave the rows as they
        // are.
        if (AppUtils.isLandscape())
            findRecyclerView()?.adapter?.notifyDataSetChanged()
    }
}
