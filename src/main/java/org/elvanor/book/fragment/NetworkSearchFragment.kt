/*
 * Searches book text for a query and shows the matching passages in a list, through a remote call
 * when the device is connected or through a Lucene index on local storage when it is not. search()
 * chooses between reusing the rows already shown, calling the server, reading the index, or
 * showing a no-network state, and both search paths end in showResults, which fills the lazily
 * built adapter. The network listener registered in initView sets needsReload on every connect or
 * disconnect, so repeating the same query after a network change runs a fresh search. Offline
 * searches run as coroutines of a main-thread scope whose children are cancelled when the view is
 * destroyed.
 */
package org.elvanor.book.fragment

import com.bumptech.glide.e

import android.content.res.Configuration
import android.widget.TextView

import api.ApiService

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.d0_2

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.c_2

import androidx.core.content.ContextCompat

import extensions.findBookListRecycler
import extensions.findBookLoadingLayout
import extensions.getBookCaseBooks



import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext




import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

import java.io.File
import org.apache.lucene.index.DirectoryReader
import org.apache.lucene.search.IndexSearcher
import org.apache.lucene.store.FSDirectory
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.base.BaseFragment
import org.elvanor.book.BookHelper
import org.elvanor.book.R
import org.elvanor.more.db.UserContext

import app.tasks.TaskHolder

import app.search2.BookIndexer

import services.MoreService

class NetworkSearchFragment : BaseFragment(), CoroutineScope, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so coroutines launched here resume on
     * the main thread and may touch views after withContext returns.
     */
    private val scope = MainScope()
    var currentQuery: String? = null
    internal var bookId: String? = null
    /**
     * Set by both network callbacks and cleared only in showResults; while true, a repeated query
     * is searched again instead of reusing the list.
     */
    private var needsReload = false
    /**
     * Holds only the offline coroutine; it is cancelled when a later search takes the online path.
     */
    private var searchJob: Job? = null

    override fun initView() {
        // Reading the adapter here builds it lazily; the listener registration is paired with the
        // unregistration in onDestroyView.
        findBookListRecycler()?.adapter = bookSearchAdapter
        findBookLoadingLayout()?.setButtonRetryClickListener(FragmentClickListener(this, 3))
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    /**
     * With the same query, only the loading layout is passed to d0_2.w0; with a different one, the
     * list is emptied and currentQuery is reset.
     */
    fun changeQuery(query: String?) {
        if (query == currentQuery) {
            findBookLoadingLayout()?.let {
                d0_2.w0(it)
            }
        } else {
            bookSearchAdapter.setItems(null)
            currentQuery = ""
        }
    }

    /**
     * The bookId parameter is stored in the field only when a new search starts, and bindItem
     * reads that field to choose each row's layout.
     */
    fun search(query: String, bookId: String? = null, fromRetry: Boolean = false) {
        findBookLoadingLayout()?.run {
            d0_2.w0(this)
        }

        // Reuse branch: the rows already shown are kept only when the query is unchanged and no
        // network change happened since the last results.
        if (query == currentQuery && !needsReload) {
            findBookLoadingLayout()?.showContent()
            // A missing adapter and an empty one are handled the same way.
            if (findBookListRecycler()?.adapter == null || findBookListRecycler()!!.adapter!!.itemCount <= 0) {
                // The no-network state is chosen only for a whole-library search (blank bookId)
                // while offline with no local index; every other empty case shows the error state.
                if (bookId.isNullOrBlank() && !NetworkUtils.isConnected() && !BookIndexer.hasIndex()) {
                    findBookLoadingLayout()?.showNoWifi()
                } else {
                    findBookLoadingLayout()?.showError()
                }
            } else {
                // A page switch (fromRetry) keeps the current scroll position; any other repeat of
                // the query jumps back to the top.
                if (!fromRetry) {
                    findBookListRecycler()!!.scrollToPosition(0)
                }
            }
        } else {
            // Clearing the list and showing loading before branching means a failed or cancelled
            // search never leaves the previous query's rows on screen.
            this.bookId = bookId
            currentQuery = query
            bookSearchAdapter.setItems(null)
            findBookLoadingLayout()?.showLoading()
            if (NetworkUtils.isConnected()) {
                searchJob?.cancel()
                e.N {
                    bindLifecycleOwner { viewLifecycleOwner }
                    call = {
                        if (AppUtils.isLoggedIn) {
                            c_2.d(
                                ApiService.instance,
                                query,
                                bookId,
                                if (TaskHolder.lookupInstance(MoreService::class.java) != null) {
                                    UserContext.currentUser.insider
                                } else {
                                    ""
                                }
                            )
                        } else {
                            c_2.d(ApiService.instance, query, bookId)
                        }
                    }
                    // Items with a blank or null bookId, pieceId, bookName or title are dropped
                    // before display.
                    onSuccess = { items: List<SearchModel> ->
                        showResults(items.filter { !it.bookId.isNullOrBlank() && !it.pieceId.isNullOrBlank() && !it.bookName.isNullOrBlank() && !it.title.isNullOrBlank() })
                    }
                    onFailure = { _, _ ->
                        findBookLoadingLayout()?.let {
                            it.showLoadingOrError()
                        }
                    }
                }
            } else {
                // Offline, the no-network state is shown for a whole-library search without a
                // local index, or for a single-book search whose id is stored as true under the
                // "BookIndexFail" preferences.
                if ((bookId.isNullOrBlank() && !BookIndexer.hasIndex()) ||
                    (!bookId.isNullOrBlank() && SPUtils.getInstance("BookIndexFail").getBoolean(
                        bookId,
                        false
                    ))
                ) {
                    findBookLoadingLayout()?.showNoWifi()
                } else {
                    searchJob = launch {
                        val result = withContext(Dispatchers.IO) {
                            // Bookcase ids are gathered on the IO thread and later used to keep
                            // only hits from books on the bookcase.
                            val books = getBookCaseBooks().map { it.id }
                            val language = AppUtils.getLanguage()
                            val models = try {
                                // A null language throws here, is caught below and ends as the
                                // error state.
                                val lang = language!!
                                // For example, language "en" gives the index directory
                                // <filesDir>/lucene/en.
                                val path = "${Utils.getApp().filesDir}/lucene/$lang"
                                val directory = FSDirectory.open(File(path).toPath())
                                val reader = DirectoryReader.open(directory)
                                val searcher = IndexSearcher(reader)
                                val luceneQuery = BookHelper.buildQuery(query, bookId, lang)
                                // at most 1000 hits, never more than the documents in the index
                                val maxDoc = Math.max(1, reader.maxDoc())
                                // For example, maxDoc() of 0 gives 1 hit, 50 gives 50, and 5000
                                // gives 1000.
                                val hitCount = Math.min(Math.min(1000, maxDoc), maxDoc)
                                val scoreDocs = searcher.search(luceneQuery, hitCount).scoreDocs
                                val found = BookHelper.toSearchModels(searcher, query, scoreDocs, lang)
                                // The reader is closed before the directory it was opened on.
                                reader.close()
                                directory.close()
                                found
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            // An empty bookcase keeps every hit; otherwise, with bookcase ids [a,
                            // b], hits from books a and c leave only the one from a.
                            models?.filter { books.isEmpty() || it.bookId in books }
                        }
                        // A null result means the search failed; an empty list still reaches
                        // showResults, which also shows the error state.
                        if (result == null) {
                            findBookLoadingLayout()?.showError()
                        } else {
                            showResults(result)
                        }
                    }
                }
            }
        }
    }

    /**
     * Built on first access and kept for the fragment's lifetime, so it outlives individual views.
     */
    private val bookSearchAdapter by lazy {
        object : FastScreenListAdapter<SearchModel>(null) {
            override fun getItemLayoutId(): Int {
                return R.layout.item_book_search
            }

            override fun bindItem(holder: ScreenViewHolder?, item: SearchModel) {
                holder?.itemView?.run {
                    val book = item
                    findViewById<TextView>(R.id.tv_title).text =
                        if (book.content.contains(currentQuery.toString())) {
                            book.title.trim()
                        } else {
                            d0_2.J(
                                ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.main),
                                AppUtils.convertText(book.title.trim()),
                                AppUtils.convertText(currentQuery.toString())
                            )
                        }
                    // strip spaces, general punctuation and CJK symbols from both ends
                    findViewById<TextView>(R.id.tv_content).text = d0_2.J(
                        ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.main),
                        AppUtils.convertText(
                            "…${
                                book.content.trim { it == ' ' || it in '\u3000' until '\u3040' || it in '\u2000' until '\u2070' }
                            }…"
                        ),
                        AppUtils.convertText(currentQuery.toString())
                    )
                    // This reads the bookId field, not a search argument: whole-library rows show
                    // the book name in tv_quota with 10dp, single-book rows pass tv_quota to
                    // d0_2.E and use 16dp.
                    if (bookId.isNullOrBlank()) {
                        findViewById<TextView>(R.id.tv_quota).text =
                            Utils.getApp().getString(
                                org.elvanor.arch.R.string.app_quote_ph,
                                book.bookName
                            )
                        d0_2.j0(SizeUtils.dp2px(10f), findViewById<TextView>(R.id.tv_content))
                    } else {
                        d0_2.E(findViewById<TextView>(R.id.tv_quota), true)
                        d0_2.j0(SizeUtils.dp2px(16f), findViewById<TextView>(R.id.tv_content))
                    }
                    // The listener receives the row's model, the fragment and the holder.
                    setOnClickListener(DragContainerClickListener(book, this@NetworkSearchFragment, holder))
                }
            }
        }
    }

    private fun showResults(data: List<SearchModel>) {
        // Clearing the flag lets the next identical query reuse these rows until the network
        // changes again.
        needsReload = false
        if (data.isEmpty()) {
            findBookLoadingLayout()?.showError()
        } else {
            findBookLoadingLayout()?.showContent()
            bookSearchAdapter.replaceItems(data)
            // Posting defers DragViewHolderRunnable until the view's queued work, including the
            // adapter update, has run.
            findBookListRecycler()?.post(
                DragViewHolderRunnable(
                    this@NetworkSearchFragment,
                    2
                )
            )
        }
    }

    /**
     * Any connection change invalidates the shown results, whichever path produced them.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        needsReload = true
    }

    override fun onDestroyView() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Cancels the scope's coroutines so that an offline search still running can't touch views
        // after they are destroyed; the scope stays open for the searches of the next view.
        coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onDisconnected() {
        needsReload = true
    }

    /**
     * Routing the fragment's CoroutineScope to the MainScope lets launch in search() start
     * children that cancelChildren in onDestroyView can stop.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding every row re-reads colors and strings, so visible rows pick up resources for
        // the new configuration.
        findBookListRecycler()?.adapter?.notifyDataSetChanged()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_network_search
    }

    override fun initData() {}
}
