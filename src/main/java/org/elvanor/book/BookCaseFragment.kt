/*
 * Shows the bookcase as a grid or list whose layout follows BookCaseAdapter.layoutMode. lazyLoad
 * fetches the book list and keeps the result in the companion's cachedModel. It refills the
 * adapter from AppViewUtils.getVisibleBookList only when the fetched model differs, and adds books
 * reported as updated and already downloaded to BookConfig.booksNeedUpdate. updateLayoutMode
 * resets spans, list-view settings and item decorations after a style or configuration change.
 * gridMode remembers the style last applied, so a page shown again can rebuild its layout manager.
 * handleMenuItem serves both menu listeners.
 */
package org.elvanor.book

import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import carbon.custom.itemdecoration.LinearSpacingDecor
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.appbar.AppBarLayout
import guide.SpotlightController
import app.helper.AppViewUtils
import spotlighttarget.Target
import app.ui.listener.MenuClickListener
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookCaseModel
import org.elvanor.arch.api.util.SourceInfo
import app.lifecycle.AppHelper.Companion.hasDownloadedBook
import org.elvanor.arch.base.Callback
import org.elvanor.arch.base.LazyLoadFragment
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.fragment.RecentReadFragment
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.book.util.SyncManager
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.book.view.BookCaseLayoutHelper
import app.reader.settings.TipPageSettings

class BookCaseFragment : LazyLoadFragment(), Callback {

    /**
     * A single adapter lives for the fragment's whole life. lazyLoad and onCompleted replace its
     * books, and lazyLoad's callbacks check whether it is empty.
     */
    private val bookAdapter = BookCaseAdapter()
    private lateinit var gridLayoutManager: GridLayoutManager
    lateinit var menuButton: ImageView
    var presenter: SpotlightController? = null
    /**
     * True when the layout was last set for style 2. onHiddenChanged compares it to see whether
     * the style changed meanwhile.
     */
    private var gridMode: Boolean = false
    var mediator: Target? = null

    /** The bookcase list's adapter. */
    val mAdapter: BookCaseAdapter get() = bookAdapter

    /** Loads the bookcase again (the retry button). */
    fun reloadBooks() = lazyLoad()

    /**
     * Runs at construction, before any view exists, so the layout manager takes its columns from
     * the current mode; initView attaches it to the list.
     */
    init {
        val layoutHelper = BookCaseAdapter.layoutMode
        gridLayoutManager = GridLayoutManager(context, layoutHelper.getColumnCount())
        gridMode = true
    }

    /**
     * Span count follows the mode's column count. The list-view values and decorations then depend
     * on screen size, style and orientation, each reached through findListView and skipped when it
     * returns null.
     */
    fun updateLayoutMode() {
        val layoutHelper = BookCaseAdapter.layoutMode
        gridLayoutManager.setSpanCount(layoutHelper.getColumnCount())
        if (AppUtils.isLargeScreen()) {
            if (layoutHelper.isBookCaseStyle2()) {
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.q0(SizeUtils.dp2px(4.0f), it) }
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.r0(0, it) }
            } else {
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.q0(0, it) }
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.r0(SizeUtils.dp2px(12f), it) }
            }
        } else {
            if (layoutHelper.isBookCaseStyle2()) {
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.q0(SizeUtils.dp2px(48f), it) }
            } else if (ScreenUtils.isLandscape()) {
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.q0(SizeUtils.dp2px(20f), it) }
            } else {
                com.bumptech.glide.d_2.findListView(this)?.let { d0_2.q0(0, it) }
            }
            // Decorations change only while the RecyclerView is not computing a layout, since
            // RecyclerView rejects such changes mid-layout; on large screens they are left
            // untouched.
            val recyclerView = com.bumptech.glide.d_2.findListView(this)
            if (recyclerView != null && !recyclerView.isComputingLayout) {
                val decorationCount =
                    com.bumptech.glide.d_2.findListView(this)!!.itemDecorationCount
                for (i in 0 until decorationCount) {
                    com.bumptech.glide.d_2.findListView(this)!!.removeItemDecorationAt(i)
                }
                // Only style 2 gets a spacing decoration, 8dp converted to pixels.
                if (BookCaseAdapter.layoutMode.isBookCaseStyle2()) {
                    com.bumptech.glide.d_2.findListView(this)!!.addItemDecoration(
                        LinearSpacingDecor(
                            SizeUtils.dp2px(8f)
                        )
                    )
                }
            }
        }
        // Recorded after every update on both screen sizes, so onHiddenChanged compares against
        // the style last applied.
        gridMode = BookCaseAdapter.layoutMode.isBookCaseStyle2()
    }

    /**
     * Callback completion reloads the adapter from the visible book list without fetching.
     */
    override fun onCompleted() {
        val visibleBookList = AppViewUtils.getVisibleBookList()
        bookAdapter.setBooks(visibleBookList)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutMode()
        // Posting BookActionRunnable to the list runs it in a later pass of the main thread, after
        // this configuration change has been handled.
        com.bumptech.glide.d_2.findListView(this)?.post(BookActionRunnable(this, 0))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, books are uploaded only if SyncManager finds it due; when shown again, they
        // are synced.
        if (hidden) {
            SyncManager.uploadBooksIfDue(false, null)
        } else {
            val layoutHelper = BookCaseAdapter.layoutMode
            // The display style may have changed while this page was hidden
            if (gridMode != layoutHelper.isBookCaseStyle2()) {
                if (this.view != null && com.bumptech.glide.d_2.findListView(this) != null) {
                    // A fresh GridLayoutManager is set rather than changing spans, and only when
                    // the view and list exist. gridMode is updated either way.
                    gridLayoutManager = GridLayoutManager(
                        context,
                        layoutHelper.getColumnCount()
                    )
                    com.bumptech.glide.d_2.findListView(this)?.layoutManager = gridLayoutManager
                }
                gridMode = layoutHelper.isBookCaseStyle2()
            }
            SyncManager.syncBooks(false)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_book_case
    }

    override fun initView() {
        // These buttons live in the activity, not in the fragment's view, so the activity must
        // already hold them when initView runs.
        menuButton = requireActivity().findViewById(R.id.iv_book_menu)
        menuButton.setOnClickListener(BookCaseClickListener(this, 0))
        requireActivity().findViewById<View>(org.elvanor.arch.R.id.iv_book_search)
            .setOnClickListener(
                MenuClickListener(7)
            )

        // Manager and adapter are set before updateLayoutMode, which works on the same list.
        com.bumptech.glide.d_2.findListView(this)?.layoutManager = gridLayoutManager
        com.bumptech.glide.d_2.findListView(this)?.adapter = bookAdapter
        updateLayoutMode()
        Log.d("intiVieww", "switchBookDisplayStyle: ")

        com.bumptech.glide.d_2.findLoadingLayout(this)?.setButtonRetryClickListener(
            BookCaseClickListener(
                this,
                1
            )
        )

        if (activity != null) {
            val tipPageSettings = TipPageSettings()
            val propertyKProperty = TipPageSettings.properties[2]
            // The spotlight runs only when the third TipPageSettings property is true and NetworkUtils.isConnected()
            // holds.
            if (tipPageSettings.bookCaseTips.getValue(
                    tipPageSettings,
                    propertyKProperty
                ) && NetworkUtils.isConnected()
            ) {
                val appBarLayout: AppBarLayout = requireActivity().findViewById(R.id.app_bar)
                appBarLayout.setExpanded(true, false)
                val loadingView: View? = com.bumptech.glide.d_2.findLoadingLayout(this)
                // SpotlightLayoutListener waits for a global layout of the loading view, and it
                // gets both the app bar and the settings object whose tip flag was just read.
                loadingView?.viewTreeObserver?.addOnGlobalLayoutListener(
                    SpotlightLayoutListener(this, appBarLayout, tipPageSettings)
                )
            }
        }

        // BookConfig observes the fragment lifecycle and keeps the listener in prefListener; here
        // that listener is registered on its preferences.
        val bookConfig = BookConfig()
        val prefListener = BookPrefsChangeListener(this, 0)

        lifecycle.addObserver(bookConfig)
        val sharedPreferences = bookConfig.preferences
        sharedPreferences.registerOnSharedPreferenceChangeListener(prefListener)
        bookConfig.prefListener = prefListener
    }

    override fun lazyLoad() {
        // The loading layout is touched only when the adapter holds no books, so a refresh over
        // shown books leaves them in view.
        if (bookAdapter.books.size == 0) {
            com.bumptech.glide.d_2.findLoadingLayout(this)?.j()
        }
        com.bumptech.glide.e.N {
            owner { this@BookCaseFragment.viewLifecycleOwner }

            loader = { ApiClient.instance.getBookList("2") }

            onFinish = { bookCaseModel: BookCaseModel ->
                if (com.bumptech.glide.d_2.findLoadingLayout(this@BookCaseFragment) != null) {
                    val layout = com.bumptech.glide.d_2.findLoadingLayout(this@BookCaseFragment)!!
                    if (layout.c()) {
                        com.bumptech.glide.d_2.findLoadingLayout(this@BookCaseFragment)!!.h()
                    }
                }
                val areSame = cachedModel?.let {
                    bookAdapter.books.size != 0 && GsonUtils.toJson(
                        it
                    ) == GsonUtils.toJson(bookCaseModel)
                } ?: false

                if (!areSame) {
                    // cachedModel keeps the fetched model with its update list; only the copy
                    // written for getBookList drops it.
                    cachedModel = bookCaseModel
                    bookAdapter.setBooks(AppViewUtils.getVisibleBookList())
                }
                // The books changed since the list the app held: those downloaded wait for their update (their detail offers it).
                // Handed on once: the cached list, read again for a while, keeps no update.
                if (!bookCaseModel.update.isNullOrEmpty()) {
                    // Only ids for which hasDownloadedBook holds are added, and a fresh BookConfig
                    // is made for the write.
                    BookConfig().run { booksNeedUpdate += bookCaseModel.update.map { it.id }.filter { it.hasDownloadedBook() } }
                    SourceInfo("getBookList").overwriteLatest(GsonUtils.toJson(BaseModel(bookCaseModel.copy(update = null), 1)))
                }
            }

            // On error, a screen already showing books stays as it is; only an empty one gets the
            // loading or error state.
            onError = { _: Int, _: String ->
                if (bookAdapter.books.size == 0) {
                    com.bumptech.glide.d_2.findLoadingLayout(this@BookCaseFragment)?.showLoadingOrError()
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it outlives any one fragment and is shared by all; each getter
         * below returns it.
         */
        var cachedModel: BookCaseModel? = null

        /** The bookcase as last loaded, and its books, as the book downloads read them. */
        val bookCaseModel: BookCaseModel? get() = cachedModel
        val lastBookCaseModel: BookCaseModel? get() = cachedModel
        val currentBookCase: BookCaseModel? get() = cachedModel
        /**
         * Falls back to an empty list when nothing has been loaded.
         */
        @JvmStatic
        fun books(): List<org.elvanor.arch.api.model.BookCaseBook> = cachedModel?.list ?: emptyList()

        /** The book case last loaded, under the names the download helpers read it by. */
        val currentModel: BookCaseModel?
            get() = cachedModel

        /**
         * Index 0 flips the stored style and reapplies the layout. Indexes 1, 2 and 3 open the
         * bookmarks, notes and recent-read pages and record an event. Any other index does
         * nothing.
         */
        @JvmStatic
        fun handleMenuItem(fragment: BookCaseFragment, item: Int) {
            when (item) {
                0 -> {
                    val currentMode = BookCaseAdapter.layoutMode
                    val newState = !currentMode.isBookCaseStyle2()
                    // The style is stored as the opposite of the style read just before.
                    BookCaseAdapter.bookShelfSetting
                        .setValue(BookCaseLayoutHelper.STYLE_PROPERTIES[0], newState)
                    fragment.updateLayoutMode()
                    // The recorded label is chosen from currentMode, read after the setting
                    // changed.
                    if (currentMode.isBookCaseStyle2()) {
                        ActivityTitleMap.titles
                        AppUtils.recordDisplayStyle("网格")
                    } else {
                        ActivityTitleMap.titles
                        AppUtils.recordDisplayStyle("列表")
                    }
                }

                1 -> {
                    AppUtils.startFragment(BookmarkFragment(0), true)
                    ActivityTitleMap.titles
                    AppUtils.recordEvent("书籍全部书签")
                }

                2 -> {
                    AppUtils.startFragment(NoteFragment(0), true)
                    ActivityTitleMap.titles
                    AppUtils.recordEvent("书籍全部笔记")
                }

                3 -> {
                    AppUtils.startFragment(RecentReadFragment(), true)
                    ActivityTitleMap.titles
                    AppUtils.recordEvent("书籍最近阅读")
                }
            }
        }
    }
}
