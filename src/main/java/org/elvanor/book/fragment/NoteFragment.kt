/*
 * Shows a list of notes, either for one book (non-blank bookId) or for every book (blank bookId),
 * backed by three Room live queries. initData observes the note table, filters the rows through
 * NoteFilterMapper and the visible-book list, and hands the result to the lazy adapter. The
 * adapter's filterNotes then narrows that list by the current label filter. The note_label and
 * label observers either re-run that filter or rebind the rows. initView attaches the adapter and
 * the label-filter button, and adjusts the layout to suit the host activity and screen width.
 */
package org.elvanor.book.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import appbar.AppBarFinder
import app.helper.AppViewUtils
import colors.NoteColors
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ThreadUtils
import com.example.newbiechen.ireader.widget.page.PageActionListener
import com.google.firebase.messaging.d_2
import androidx.core.content.ContextCompat
import dao.NoteFilterMapper
import app.lifecycle.AppHelper.Companion.findContentView
import nightmode.NightModeManager
import notes.NoteUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.BookDatabase_Impl
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppBarOffsetListener
import org.elvanor.arch.util.AppUtils
import org.elvanor.base.BaseFragment
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.ProviderHub
import org.elvanor.book.R
import razerdp.basepopup.BasePopupWindow
import views.FragmentViews

class NoteFragment : BaseFragment {
    /**
     * A blank or null value selects the all-books form, where back press pops the back stack, a
     * title is set, each row shows its book name and the loading layout gets background2.
     */
    var bookId: String? = ""

    /**
     * Holds the last non-empty list from the note observer after book filtering, so setFilter can
     * re-apply a label filter without a new query. It stays null until that first list arrives, so
     * an earlier setFilter only updates the filter string and the button state.
     */
    var notes: List<Note>? = null

    /**
     * Delegates with an empty string, so a fragment created this way is in the all-books form.
     */
    constructor() : this("")

    // The bookshelf's form: every book's entries (a blank bookId); the Int is unused.
    constructor(@Suppress("UNUSED_PARAMETER") allBooks: Int) : this("")

    constructor(bookId: String?) {
        this.bookId = bookId
    }

    /**
     * Set in onAttach only when the host context implements PieceListener. After every delivery,
     * the note observer uses it to ask the host to reload note spans.
     */
    var callback: PieceListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (bookId.isNullOrBlank()) {
            // Registered only in the all-books form and bound to viewLifecycleOwner, so the
            // dispatcher drops it when the view is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.supportFragmentManager?.popBackStack()
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PieceListener) {
            callback = context
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Row padding is chosen at bind time from ScreenUtils.isPortrait() on wide layouts, so a configuration
        // change rebinds every row to pick up the new value.
        if (activity !is BookDetailActivity && AppUtils.isWideLayout()) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads bookId back under the property's name, the same key onSaveInstanceState writes.
        // This happens before the base class builds the view, so the bookId checks in initView and
        // initData see the restored value.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString(::bookId.name) as String
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Posts DelayedActionRunnable with argument 3 to the main thread 200 ms after each resume,
        // so it runs again on every return to the foreground.
        ThreadUtils.runOnUiThreadDelayed(DelayedActionRunnable(this, 3), 200L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores bookId under the property's name, the key that onCreateView reads back.
        AppUtils.saveStringState(outState, ::bookId, bookId)
    }

    @get:JvmName("layoutResIdValue") val layoutResId: Int
        get() = R.layout.fragment_note
    override fun getLayoutResId() = layoutResId

    override fun initData() {
        // Keeps the loading state visible until the note observer chooses between content and
        // error.
        FragmentViews.findLoadingLayout(this)?.showLoading()

        val bookDatabase = BookDatabase.instance
        val noteDao = bookDatabase.getReadRecordDao()
        val currentBookId = bookId ?: ""
        val userId = AppUtils.getCurrentUserId()
        val filterIds = AppUtils.getSavedFilterIds()
        // Live query over the notes that are not deleted, mapped through the book/user filter
        val noteQuery = RoomSQLiteQuery.acquire("select * from note where status != 2 order by date desc", 0)
        // The cast gives access to invalidationTracker, whose live data re-runs the note query
        // each time the note table changes and delivers the result to the observer below.
        val noteDb = noteDao.db as BookDatabase_Impl
        noteDb.invalidationTracker.createLiveData(arrayOf("note"), d_2(3, noteDao, noteQuery)).map(
            NoteFilterMapper(currentBookId, userId, filterIds, 1)
        ).observe(
            viewLifecycleOwner
        ) { newNotes: List<Note>? ->
            val books = AppViewUtils.getVisibleBookList()
            // Each delivery reads the visible books afresh. For example, with visible ids [a, b],
            // a note whose bookId is c is dropped. An empty visible list skips this step and keeps
            // the mapper's whole output.
            val bookIds = books.map { it.id }
            val filteredNotes =
                if (bookIds.isEmpty()) newNotes else newNotes!!.filter {
                    bookIds.contains(it.bookId)
                }

            // An empty or null result shows the error layout, calls d0_2.i0 on the label image
            // with false and 0.4f, and clears its selected state. In this branch, `notes` and the
            // adapter keep their previous contents.
            if (filteredNotes.isNullOrEmpty()) {
                FragmentViews.findLoadingLayout(this)?.showError()
                FragmentViews.findLabelImage(this)?.let { d0_2.i0(it, false, 0.4f) }
                FragmentViews.findLabelImage(this)?.isSelected = false
            } else {
                FragmentViews.findLoadingLayout(this)?.showContent()
                // `notes` must be set before filterNotes, because a filter that finds nothing
                // falls back to setFilter, which refilters this field.
                notes = filteredNotes
                adapter.filterNotes(filteredNotes)
            }
            // Any host that implements PieceListener must also be a BookReadActivity, or this cast
            // throws.
            callback?.let { (it as BookReadActivity).loadNoteSpans() }
        }

        val noteLabelDao = bookDatabase.getRecentReadDao()
        val noteLabelQuery = RoomSQLiteQuery.acquire("select * from note_label where status != 2", 0)
        val noteLabelDb = noteLabelDao.db as BookDatabase_Impl
        // Changes to note_label are handled by NoteFragmentObserver built with this fragment and
        // 0.
        noteLabelDb.invalidationTracker.createLiveData(arrayOf("note_label"), d_2(4, noteLabelDao, noteLabelQuery))
            .observe(viewLifecycleOwner, NoteFragmentObserver(this, 0))

        val labelDao = bookDatabase.getNoteDao()
        val labelQuery = RoomSQLiteQuery.acquire("select * from label where status != 2", 0)
        val labelDb = labelDao.db as BookDatabase_Impl
        // On any change to the label table, re-applies the current filter while the label button
        // is selected, then rebinds every row so the label names looked up in onBind are fetched
        // again.
        labelDb.invalidationTracker.createLiveData(arrayOf("label"), d_2(2, labelDao, labelQuery)).observe(viewLifecycleOwner) { _: Any? ->
            if (FragmentViews.findLabelImage(this)?.isSelected == true) {
                adapter.setFilter(adapter.filter)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        if (bookId.isNullOrBlank()) {
            ActivityTitleMap.titles
            // Only the all-books form gets this page title.
            AppUtils.setFragmentTitle(this, "所有笔记页")
        }
        // On each night-mode change, rebinds all rows; in the all-books form it also reapplies
        // background2 to the loading layout.
        NightModeManager.observe(this) {
            adapter.notifyDataSetChanged()
            if (bookId.isNullOrBlank()) {
                FragmentViews.findLoadingLayout(this)?.setBackgroundColor(
                    ContextCompat.getColor(
                        Utils.getApp(),
                        ArchR.color.background2
                    )
                )
            }
        }
        // A non-empty bookId passes the toolbar and its shadow to d0_2.E with true. Otherwise, the
        // loading layout takes background2 straight away, before any night-mode callback.
        if (!bookId.isNullOrEmpty()) {
            view?.findViewById<Toolbar>(R.id.toolbar)?.let { d0_2.E(it, true) }
            view?.findViewById<View>(R.id.toolbar_shadow)?.let { d0_2.E(it, true) }
        } else {
            FragmentViews.findLoadingLayout(this)?.setBackgroundColor(
                ContextCompat.getColor(
                    Utils.getApp(),
                    ArchR.color.background2
                )
            )
        }
        view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter

        // Clicks on the label button are handled by FragmentClickListener built with this fragment
        // and 0.
        FragmentViews.findLabelImage(this)?.setOnClickListener(FragmentClickListener(this, 0))

        // Inside BookDetailActivity, the empty state uses layout_no_note_with_anim, and its sizing
        // depends on whether the tablet layout is active.
        if (activity is BookDetailActivity) {
            FragmentViews.findLoadingLayout(this)?.replaceErrorLayout(R.layout.layout_no_note_with_anim)
            if (AppUtils.isTabletLayout()) {
                activity?.let { AppBarFinder.findAppBar(it) }?.let { appBar ->
                    val offsetListener = AppBarOffsetListener { offset: Float ->
                        if (FragmentViews.findLoadingLayout(this) != null) {
                            val loadingLayout = FragmentViews.findLoadingLayout(this)!!
                            (loadingLayout.findViewById<View>(R.id.nothing_view) as MotionLayout)
                                .setProgress(offset)
                        }
                    }
                    appBar.addOnOffsetChangedListener(offsetListener)
                    // Removes the offset listener when the view is destroyed, so the app bar stops
                    // calling into a view that no longer exists.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            appBar.removeOnOffsetChangedListener(offsetListener)
                        }
                    })
                }
            } else {
                // Outside the tablet layout, takes the loading layout's second child as the empty
                // view and sets its icon width to 200 dp, converted to pixels.
                val emptyView = FragmentViews.findLoadingLayout(this)?.getChildAt(1)
                emptyView!!.findViewById<ImageView>(R.id.nothing_icon)
                    .layoutParams.width = SizeUtils.dp2px(200.0f)
            }
        }
    }

    /**
     * Built on first access by initView or an observer, then reused for the fragment's lifetime.
     * It extends the list adapter with a label filter kept as a string.
     */
    internal val adapter by lazy {
        object : FastScreenListAdapter<Note>(null) {


            @get:JvmName("itemLayoutIdRes") val itemLayoutId: Int
                get() = R.layout.item_note
            override fun getItemLayoutId() = itemLayoutId

            override fun onBind(holder: ScreenViewHolder?, item: Note) {
                if (holder != null) {
                    val note = item

                    d0_2.J0(holder.itemView.findViewById<TextView>(R.id.tv_title), note.title)
                    if (!bookId.isNullOrBlank()) {
                        d0_2.E(holder.itemView.findViewById<TextView>(R.id.tv_book_name), true)
                    } else {
                        d0_2.J0(holder.itemView.findViewById<TextView>(R.id.tv_book_name), note.bookName)
                    }
                    // Sets the plain content first; for every color except 4, this text is
                    // replaced further down by a highlighted copy.
                    holder.findContentView()!!.text = note.content
                    holder.itemView.findViewById<TextView>(R.id.tv_date)
                        .text = NoteUtils.formatDate(note.date)

                    // Looks up the note's labels by its flag on every bind, so the label
                    // observer's notifyDataSetChanged is enough to show renamed or removed labels.
                    val mxLabels =
                        NoteUtils.findLabelsForNote(BookDatabase.instance.getNoteDao(), note.flag)

                    if (mxLabels.isEmpty()) {
                        d0_2.E(holder.itemView.findViewById<TextView>(R.id.tv_labels), true)
                    } else {
                        d0_2.w0(holder.itemView.findViewById<TextView>(R.id.tv_labels))
                        holder.itemView.findViewById<TextView>(R.id.tv_labels)
                            .text = mxLabels.joinToString { it.name }
                    }

                    // Color 4 draws an underline in that color and leaves the text plain. Any
                    // other color clears the underline with 0 and puts one BackgroundColorSpan
                    // over the whole content, so a 10-character note is highlighted from 0 to 10.
                    if (note.color.toInt() == 4) {
                        holder.findContentView()!!.setUnderLineColor(NoteColors.getNoteColor(note.color.toInt()))
                    } else {
                        holder.findContentView()!!.setUnderLineColor(0)
                        val contentView = holder.findContentView()!!
                        val content = note.content
                        val highlightColor = NoteColors.getNoteColor(note.color.toInt())
                        val highlighted = SpannableString(content)
                        highlighted.setSpan(
                            BackgroundColorSpan(highlightColor),
                            0,
                            highlighted.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        contentView.text = highlighted
                    }

                    d0_2.J0(holder.itemView.findViewById<TextView>(R.id.tv_user_note), note.userNote)

                    // The menu icon and the row click both use NoteItemMenuClickListener, but pass
                    // the holder and the adapter in opposite orders, so each click goes through a
                    // different constructor.
                    holder.itemView.findViewById<ImageView>(R.id.iv_menu)
                        .setOnClickListener(NoteItemMenuClickListener(this@NoteFragment, holder, this))

                    // Wide layouts outside BookDetailActivity pad each row by SizeUtils.dp2px(32.0f) or
                    // SizeUtils.dp2px(104.0f), depending on ScreenUtils.isPortrait().
                    if (activity !is BookDetailActivity && AppUtils.isWideLayout()) {
                        if (ScreenUtils.isPortrait()) {
                            d0_2.q0(SizeUtils.dp2px(32.0f), holder.itemView)
                        } else {
                            d0_2.q0(SizeUtils.dp2px(104.0f), holder.itemView)
                        }
                    }

                    holder.itemView.setOnClickListener(
                        NoteItemMenuClickListener(
                            this@NoteFragment,
                            this,
                            holder
                        )
                    )
                }
            }

            /**
             * "NO_FILTER" shows every note, "NO_LABEL" shows notes that have no active label, and
             * any other value is compared with labelFlag as a single label.
             */
            @JvmField
            var filter = "NO_FILTER"

            /**
             * For example, with filter "L1" and one active label that links note flag f1 to L1,
             * only notes with flag f1 are submitted. If a non-default filter leaves nothing, it
             * falls back to setFilter("NO_FILTER"), which clears the button and submits `notes`
             * unfiltered.
             */
            fun filterNotes(notes: List<Note>) {
                if (filter == "NO_LABEL") {
                    val labels =
                        BookDatabase.instance.getRecentReadDao().activeLabels.map { it.noteFlag }
                            .distinct()
                    val newList = notes.filter { it.flag !in labels }
                    if (newList.isEmpty()) {
                        setFilter("NO_FILTER")
                    } else {
                        submitList(newList)
                    }
                } else if (filter != "NO_FILTER") {
                    val noteLabels =
                        BookDatabase.instance.getRecentReadDao().activeLabels
                    val noteFlags =
                        notes.filter {
                            val flag = it.flag
                            noteLabels.any { it.noteFlag == flag && it.labelFlag == filter }
                        }
                    if (noteFlags.isEmpty()) {
                        setFilter("NO_FILTER")
                    } else {
                        submitList(noteFlags)
                    }
                } else {
                    submitList(notes)
                }

            }

            /**
             * Stores the new filter, marks the label button as selected for any value other than
             * "NO_FILTER", and reruns filterNotes on the cached list if one exists.
             */
            fun setFilter(filter: String) {
                this.filter = filter
                val labelSelectedState = !filter.equals("NO_FILTER")
                FragmentViews.findLabelImage(this@NoteFragment)?.isSelected = labelSelectedState
                notes?.let {
                    filterNotes(it)
                }
            }
        }
    }

    /**
     * Handles a choice from a row's menu. Index 0 opens the editor for the note at the holder's
     * current layout position, passing false twice. Index 1 asks for confirmation. Any other index
     * does nothing.
     */
    class NoteMenuItemListener(
        private val fragment: NoteFragment,
        private val holder: ScreenViewHolder,
        private val adapter: FastScreenListAdapter<Note>
    ) : Function2<Int, String, Unit> {
        override fun invoke(index: Int, title: String) {
            when (index) {
                0 -> {
                    ProviderHub.openNoteEditor(
                        adapter.getItem(holder.layoutPosition) as Note,
                        false,
                        false
                    )
                }

                // The dialog appears only while the fragment has a context; its delete button runs
                // PageActionListener(4, adapter, holder), and cancel only closes the dialog.
                1 -> fragment.context?.let { context ->
                    val dialog = AlertDialogBuilder(context, 0)
                    dialog.title = AppUtils.getStringRes(ArchR.string.book_read_ensure_note_delete)
                    dialog.textColor =
                        ContextCompat.getColor(
                            Utils.getApp(),
                            ArchR.color.warning
                        )
                    dialog.setPositiveButtonRes(
                        ArchR.string.app_delete,
                        PageActionListener(4, adapter, holder)
                    )
                    dialog.setNegativeButtonRes(ArchR.string.app_cancel, null)
                    dialog.show()
                }
            }
        }
    }
    /**
     * Passes the chosen label flag, or one of the two special values, to the adapter's setFilter.
     */
    class NoteFilterSelector(private val fragment: NoteFragment) : Function1<String, Unit> {
        override fun invoke(flag: String) {
            fragment.adapter.setFilter(flag)
        }
    }

    /**
     * Supplies the host activity's ViewModelStore, so view models obtained through it are shared
     * with the activity; requireActivity throws if the fragment is not attached.
     */
    class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    /**
     * Supplies the host activity's default factory to go with the activity-scoped store above, and
     * throws the same way when the fragment is detached.
     */
    class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
