/*
 * Shows bookmarks in a list, either for one book (non-blank bookId) or for every book (null or
 * blank bookId). initData observes the bookmark table as LiveData mapped through BookmarkMapper,
 * keeps rows whose book is visible, and hands them to a lazily built diffing adapter while
 * switching the loading layout between content and error. When a listener is attached, each
 * emission also reloads the reader's bookmarks and redraws its header. initView attaches the
 * adapter and, inside BookDetailActivity, swaps in an animated empty view that follows the app bar
 * offset. bookId is saved in onSaveInstanceState and read back in onCreateView.
 */
package org.elvanor.book.fragment

import org.elvanor.arch.util.AppUtils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.map
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.bookcase.getVisibleBookList
import app.bookmark.BookmarkMapper
import app.reader.pageView
import app.util.CommonUtils
import app.views.ActivityViews
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import nightmode.NightModeManager
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppBarOffsetListener
import org.elvanor.arch.util.filterList
import org.elvanor.arch.util.getStringState
import org.elvanor.arch.util.isAppBarLayoutEnabled
import org.elvanor.arch.util.isTablet
import org.elvanor.arch.util.putStringState
import org.elvanor.arch.util.userKey
import org.elvanor.base.BaseFragment
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import reader.scroll.CurlPageAnim
import reader.scroll.ScrollPageAnim
import reader.scroll.currentBitmap
import animation.bgBitmap

class BookmarkFragment : BaseFragment {

  /**
   * Null or blank selects all-books mode: rows show their book name, back press pops the back
   * stack and the page name is set; a non-blank value hides the toolbar and its shadow instead.
   */
  var bookId: String? = null
    private set

  var listener: BookmarkListener? = null

  /**
   * Built on first access, which happens in initView when the RecyclerView gets it and again in
   * initData's observer on submitList.
   */
  private val adapter: ScreenListAdapter<Bookmark> by lazy {
    object : ScreenListAdapter<Bookmark>(object : DiffUtil.ItemCallback<Bookmark>() {

      /**
       * Both bookmarks are serialized to JSON and the strings are compared, so a difference in any
       * serialized field counts as a content change and the row is re-bound.
       */
      override fun areContentsTheSame(bookmark1: Bookmark, bookmark2: Bookmark): Boolean {
        val id1 = com.blankj.utilcode.util.GsonUtils.toJson(bookmark1)
        val id2 = com.blankj.utilcode.util.GsonUtils.toJson(bookmark2)
        return id1 == id2
      }

      /**
       * Row identity is the flag alone, so two bookmarks with equal flags are treated as the same
       * row and only their contents are diffed.
       */
      override fun areItemsTheSame(bookmark1: Bookmark, bookmark2: Bookmark): Boolean {
        return bookmark1.flag == bookmark2.flag
      }
    }) {

      override fun getItemLayoutId(): Int {
        return R.layout.item_bookmark
      }

      override fun bindItem(holder: ScreenViewHolder?, item: Bookmark) {
        if (holder == null) return

        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        d0_2.J0(tvTitle, item.title)

        // Only in all-books mode does each row need its book's name, since a single-book list
        // already belongs to one book.
        if (bookId.isNullOrBlank()) {
          val tvBookName = holder.itemView.findViewById<TextView>(R.id.tv_book_name)
          d0_2.J0(tvBookName, item.bookName)
        } else {
          d0_2.E(holder.itemView.findViewById<TextView>(R.id.tv_book_name), true)
        }

        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
        holder.itemView.findViewById<TextView>(R.id.tv_date).text =
          app.helper2.AppHelper.normalizeDateString(item.date)

        // A new listener is created on each bind and captures the holder, so the position it reads
        // is the one current when the icon is clicked, not the position at bind time.
        holder.itemView.findViewById<ImageView>(R.id.iv_menu).setOnClickListener(
          BookmarkItemClickListener(this@BookmarkFragment, holder, this)
        )

        // These tablet-only values depend on ScreenUtils.isPortrait(). onConfigurationChanged re-binds every row
        // so they are recomputed.
        if (activity !is BookDetailActivity && isTablet()) {
          if (ScreenUtils.isPortrait()) {
            // Tablets pass 32dp in portrait and 104dp in landscape, converted to pixels for the
            // current screen density.
            d0_2.q0(SizeUtils.dp2px(32.0f), holder.itemView)
          } else {
            d0_2.q0(SizeUtils.dp2px(104.0f), holder.itemView)
          }
        }

        holder.itemView.setOnClickListener(BookmarkItemClickListener(this@BookmarkFragment, this, holder))
      }
    }
  }

  /**
   * The framework recreates fragments through a no-argument constructor; this gives a blank bookId
   * until onCreateView restores the saved one.
   */
  constructor() : this("")

  // The bookshelf's form: every book's entries (a blank bookId); the Int is unused.
  constructor(@Suppress("UNUSED_PARAMETER") allBooks: Int) : this("")

  /**
   * Null is accepted and behaves like blank, because every mode check uses isNullOrBlank or
   * isNullOrEmpty.
   */
  constructor(bookId: String?) {
    this.bookId = bookId
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    if (bookId.isNullOrBlank()) {
      // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
      // and never outlives it.
      activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          activity?.supportFragmentManager?.popBackStack()
        }
      })
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // If the host does not implement BookmarkListener, any listener assigned from outside is left
    // as it was.
    if (context is BookmarkListener) {
      listener = context
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    if (activity !is BookDetailActivity && isTablet()) {
      adapter.notifyDataSetChanged()
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {

    // A non-null bundle means recreation, so bookId comes back from the key written in
    // onSaveInstanceState and the listener is taken again from the host context.
    if (savedInstanceState != null) {
      bookId = savedInstanceState.getStringState(::bookId)
      if (context is BookmarkListener) {
        listener = context as BookmarkListener
      }
    }

    if (bookId.isNullOrBlank()) {
      AppUtils.setPageName(this, "所有书签页")
    }
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Written under a key derived from the bookId property, the same one getStringState reads in
    // onCreateView.
    outState.putStringState(::bookId, bookId)
  }

  override fun getLayoutResId(): Int {
    return R.layout.fragment_bookmark
  }

  override fun initData() {
    ActivityViews.findLoadingLayout(this)?.showLoading()

    // A null bookId is passed to the mapper as an empty string, the same value the all-books
    // constructors pass.
    val liveData = BookDatabase.dbInstance.bookmarkDao.liveBookmarks()
      .map(BookmarkMapper(bookId ?: "", userKey, filterList))
    liveData.observe(viewLifecycleOwner) { list ->
      // First, hide loading layout.
      val loadingLayout = ActivityViews.findLoadingLayout(this)
      if(loadingLayout != null && loadingLayout.isLoadingShown()) {
        ActivityViews.findLoadingLayout(this)?.showContent()
      }

      // With an empty visible list no filtering happens; otherwise, for example, visible ids [a,
      // b] and bookmarks for books a and c leave only the bookmark for a.
      val visibleBookIDList = getVisibleBookList().map {
        it.id
      }

      // Filter bookmarks by visible list of books.
      val dataList = if(visibleBookIDList.isNotEmpty()) {
        list!!.filter {
          visibleBookIDList.contains(it.bookId)
        }
      } else {
        list
      }

      // A null or empty result shows the error layout, which inside BookDetailActivity is the
      // no-bookmark animation set up in initView.
      if(!dataList.isNullOrEmpty())  {
        ActivityViews.findLoadingLayout(this)?.showContent()
        // Show all bookmarks.
        adapter.submitList(dataList)
      } else {
        ActivityViews.findLoadingLayout(this)?.showError()
      }

      // Refresh the bookmarks of the reader and redraw its page.
      listener?.let {
        // The listener is used as the reader activity here. Only when its page has been laid out are
        // the bookmarks reloaded and the header redrawn, so the reader's bookmark marks follow
        // this list.
        val reader = (it as BookReadActivity).pageView
        val pageLoader = reader.pageLoader
        if (reader.h()) {
          pageLoader.refreshBookmarks()
          // A curl animation gets its header drawn onto its current bitmap; any other animation is
          // cast to ScrollPageAnim and drawn onto its background bitmap, and invalidate then
          // repaints the view.
          if (reader.pageAnim is CurlPageAnim) {
            reader.drawHeader(Canvas(reader.pageAnim!!.currentBitmap))
          } else {
            reader.drawHeader(Canvas((reader.pageAnim as ScrollPageAnim).bgBitmap))
          }
          reader.invalidate()
        }
      }
    }
  }

  override fun initView() {
    if(!bookId.isNullOrEmpty()) {
      // With a specific book, the toolbar and its shadow go through the same d0_2.E call with true
      // that bindItem uses for the book-name view.
      view?.findViewById<Toolbar>(R.id.toolbar)?.let { d0_2.E(it, true) }
      view?.findViewById<View>(R.id.toolbar_shadow)?.let { d0_2.E(it, true) }
    } else {
      // In all-books mode, each night-mode change repaints the loading layout with background2,
      // resolved through the application context; the new mode value itself is not read.
      NightModeManager.observe(this) { newNightMode ->
        ActivityViews.findLoadingLayout(this)?.setBackgroundColor(
          androidx.core.content.ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.background2))
      }
    }

    view?.findViewById<RecyclerView>(R.id.rv_list)?.let {
      it.adapter = adapter
    }

    if(activity is BookDetailActivity) {
      // Replace empty layout.
      ActivityViews.findLoadingLayout(this)?.replaceErrorLayout(R.layout.layout_no_bookmark_with_anim)

      // Follow the app bar offset with the empty view animation.
      if(isAppBarLayoutEnabled()) {
        // The app bar outlives this fragment's view, so the offset listener is removed in the view
        // lifecycle's onDestroy to keep the app bar from holding a reference to the destroyed
        // view.
        activity?.let { CommonUtils.findAppBar(it) }?.let { appBar ->
          val offsetListener = AppBarOffsetListener { progress ->
            // Update error animation.
            if (ActivityViews.findLoadingLayout(this) != null) {
              (ActivityViews.findLoadingLayout(this)!!.findViewById<View>(R.id.nothing_view) as MotionLayout).progress = progress
            }
          }
          appBar.addOnOffsetChangedListener(offsetListener)
          viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
              appBar.removeOnOffsetChangedListener(offsetListener)
            }
          })
        }
      } else {
        ActivityViews.findLoadingLayout(this)?.let {
          // Without an app bar, the empty icon in the loading layout's child at index 1 is given a
          // fixed width of 200dp.
          it.getChildAt(1).findViewById<ImageView>(R.id.nothing_icon).layoutParams.width = SizeUtils.dp2px(200.0f)
        }
      }
    }
  }
}
