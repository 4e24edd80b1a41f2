/*
 * Shows a book's multi-level table of contents and opens the chapter a row points to. When
 * attached, the adapter reads an optional per-book rules.json into a TocRule. That rule's arrows
 * list sets which parent rows start collapsed and which show an expand arrow. Its bolds list sets
 * which titles are drawn bold, and every entry in both lists is matched against toHref keys.
 * Binding styles each row, highlights the current piece and anchor, and installs the click
 * listeners. A tap ends in openChapter, which either returns the position to an open reader or
 * starts a new reader.
 */
package org.elvanor.book.view

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.multilevelview.MultiLevelAdapter
import com.multilevelview.MultiLevelRecyclerView
import androidx.core.content.ContextCompat
import app.util.btn_rotate
import app.util.tv_title
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.api.model.FirstItem
import org.elvanor.arch.api.model.OtherItem
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dao.entity.TocRule
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.TocItemClickListener
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.model.ReadPositionVM
import app.util2.normalize
import app.util2.toArrayList
import toc.TocItem
import java.io.File
import java.util.ArrayList

class TocAdapter(
    val bookId: String,
    var currentPieceId: String?,
    var currentAnchorId: String?,
    val items: ArrayList<TocItem>
) : MultiLevelAdapter() {

    /**
     * An empty list fails at items[0] with IndexOutOfBoundsException.
     */
    init {
        if (items[0] !is TocItem)
            throw IllegalArgumentException("Please Add Items Of Class extending RecyclerViewItem")
        this.a = items
    }

    var recyclerView: MultiLevelRecyclerView? = null
    var activity: Activity? = null
    val highlightColor =
        ContextCompat.getColor(Utils.getApp(), org.elvanor.arch.R.color.main)
    var tocRule: TocRule? = null
    /** The rows shown, as the item click listener reads them. */
    val visibleItems: List<TocItem> get() = a

    /**
     * 这是一个递归函数，在挂载新树时执行
     * @param openState 不自动展开的节点 href 列表，其余带子节点的项都会被展开
     */
    fun expandArrowedItems(
        children: List<TocItem>,
        openState: List<String>,
        ignoreAnim: Boolean
    ) {
        children.toArrayList().forEach { item ->
            val (pieceId, anchorId) = if (item is FirstItem) Pair(
                item.pieceId,
                item.anchorId
            )
            else Pair((item as OtherItem).pieceId, item.anchorId)
            // Keys have the same shape as the rule lists: pieceId "c1" with anchor "s2" gives
            // "c1.xhtml#s2", and a blank anchor gives "c1.xhtml".
            val href = toHref(pieceId, anchorId)
            // Only rows that have children and are absent from openState are expanded, so
            // openState works as the list of rows to keep collapsed.
            if (item.hasChildren() && !openState.contains(href)) {
                // 手动展开：把子项插入到适配器列表中
                recyclerView?.let { view ->
                    val itemPosition = item.position
                    // Example: a parent at position 4 with 3 children inserts them at positions 5
                    // to 7 and notifies the range (5, 3) unless ignoreAnim is set.
                    if (itemPosition != -1) {
                        val expandedItem = view.e.a[itemPosition] as TocItem
                        view.c = itemPosition
                        view.e.a.addAll(itemPosition + 1, expandedItem.children)
                        if (!ignoreAnim)
                            view.e.notifyItemRangeInserted(itemPosition + 1, expandedItem.children.size)
                        expandedItem.isExpanded = true
                        view.d = expandedItem.children.size
                        view.t()
                    }
                }
                // The recursion still runs when recyclerView is null or the position is -1, but it
                // never descends into rows kept collapsed by openState.
                expandArrowedItems(item.children, openState, ignoreAnim)
            }
        }
    }

    fun openChapter(pieceId: String?, anchorId: String?, percentage: String?) {
        // Inside the reader, the position is handed back through the shared view model and the
        // screen is closed instead of opening a new reader. A null percentage becomes "".
        if (recyclerView?.context is BookReadActivity) {
            (activity as BaseActivity).apply {
                // The position goes to the activity-scoped ReadPositionVM, so the reader that owns
                // this list sees the new value after the list closes; activity must already be set
                // by onAttachedToRecyclerView or the cast fails.
                viewModels<ReadPositionVM>().value.readPosition.setValue(
                    ReadPosition(
                        pieceId = pieceId,
                        anchorId = anchorId,
                        percentage = percentage ?: ""
                    )
                )
                activity?.onBackPressed()
            }
        } else
            BookReadActivity.start(
                ReadPosition(
                    pieceId = pieceId, anchorId = anchorId, percentage = percentage ?: ""
                ).copy(bookId = bookId),
                title = activity?.intent?.getParcelableExtra<BookCaseBook?>("book")?.title ?: ""
            )
    }

    /**
     * The cast means this adapter only works inside a MultiLevelRecyclerView; any other
     * RecyclerView throws ClassCastException.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView as MultiLevelRecyclerView
        activity = ActivityUtils.getActivityByContext(recyclerView.context)

        recyclerView.i?.let {
            recyclerView.removeOnItemTouchListener(it)
        }

        try {
            // The rule file sits at filesDir/books/<bookId>/rules.json; if it does not exist,
            // tocRule stays null and nothing is expanded.
            File(Utils.getApp().filesDir.absolutePath + "/books/" + bookId + "/rules.json").run {
                if (exists()) {
                    tocRule = GsonUtils.fromJson(FileIOUtils.readFile2String(this, null), TocRule::class.java) as TocRule?
                    tocRule?.arrows?.let {
                        recyclerView.t()
                        // Arrows are passed as openState, so every row with children whose href is
                        // not in arrows is expanded at once, without insert animations.
                        expandArrowedItems(items, it, true)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading, parsing or expanding is only logged, and the list stays
            // as far as it got.
            LogUtils.d(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type uses the same item_toc_first layout; rows differ only in what
        // onBindViewHolder sets.
        return ScreenViewHolder(
            d0_2.K(
                parent,
                org.elvanor.book.R.layout.item_toc_first,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScreenViewHolder
        val item = items[position]
        val level = item.level
        val children = item.children
        val (pieceId, anchorId) = if (item is FirstItem) Pair(
            item.pieceId,
            item.anchorId
        )
        else Pair((item as OtherItem).pieceId, item.anchorId)
        val expanded = item.isExpanded
        val tocTitle = if (item is FirstItem) (item as FirstItem).sectionName
        else (item as OtherItem).title

        // Large screens outside BookDetailActivity pass 64dp in portrait and 136dp in landscape,
        // converted to pixels, to d0_2.q0.
        if (!(activity is BookDetailActivity) && AppUtils.isLargeScreen()) {
            if (ScreenUtils.isPortrait()) d0_2.q0(SizeUtils.dp2px(64f), holder.itemView)
            else d0_2.q0(SizeUtils.dp2px(136f), holder.itemView)
        }
        // Indent grows with the level: with 16dp and level 2, a large screen gives 32dp and other
        // screens give 48dp, one extra step.
        if (getItemViewType(position) != 0) {
            val basic = SizeUtils.dp2px(16f)
            if (AppUtils.isLargeScreen()) d0_2.l0(basic * level, holder.tv_title)
            else d0_2.l0(basic + basic * level, holder.tv_title)
        }
        holder.itemView.setOnClickListener(
            TocItemClickListener(
                children,
                this, pieceId, anchorId, holder, 1
            )
        )
        // Leaf rows never show an arrow; they turn bold only when their href is in the rule's
        // bolds list.
        if (children.isNullOrEmpty()) {
            holder.tv_title.text = tocTitle
            d0_2.E(holder.btn_rotate, true)
            tocRule?.bolds?.let {
                if (toHref(pieceId, anchorId) in it)
                    SpanUtils.with(holder.tv_title)
                        .append(AppUtils.formatTitle(tocTitle))
                        .setBold()
                        .create()
            }
        } else if (tocRule != null) {
            holder.tv_title.text = tocTitle
            tocRule?.bolds?.let {
                if (toHref(pieceId, anchorId) in it)
                    SpanUtils.with(holder.tv_title)
                        .append(AppUtils.formatTitle(tocTitle))
                        .setBold()
                        .create()
            }
            // With a rule, a parent row shows the arrow only when its href is in arrows; without
            // an arrows list, the arrow is hidden.
            tocRule?.arrows?.let {
                if (toHref(pieceId, anchorId) in it) {
                    d0_2.w0(holder.btn_rotate)
                    holder.btn_rotate.setExpand(expanded)
                    holder.btn_rotate.setOnClickListener(ItemClickListener(0, holder, this))
                } else {
                    d0_2.E(holder.btn_rotate, true)
                }
            } ?: kotlin.run { d0_2.E(holder.btn_rotate, true) }
        } else {
            // With no rule, every parent row is bold and gets an arrow, with the two-argument
            // ItemClickListener instead of the mode-0 one.
            SpanUtils.with(holder.tv_title)
                .append(AppUtils.formatTitle(tocTitle))
                .setBold()
                .create()
            d0_2.w0(holder.btn_rotate)
            holder.btn_rotate.setExpand(expanded)
            holder.btn_rotate.setOnClickListener(ItemClickListener(this, holder))
        }
        // Color and background are set only when a current piece is known. The title uses
        // highlightColor when the piece matches and the normalized anchors match, and text1
        // otherwise. The background always comes from the theme's bg_read, which requires a
        // non-null activity.
        if (!currentPieceId.isNullOrBlank())
            holder.tv_title.also {
                it.setTextColor(
                    if (currentPieceId == pieceId
                        && currentAnchorId.normalize() == anchorId.normalize()
                    ) highlightColor else
                        ContextCompat.getColor(
                            Utils.getApp(),
                            org.elvanor.arch.R.color.text1
                        )
                )
            }.run {
                holder.itemView.setBackgroundColor(
                    com.facebook.appevents.cloudbridge.d_2.r(
                        org.elvanor.arch.R.attr.bg_read,
                        activity!!.theme
                    )
                )
            }
    }

    companion object {
        /**
         * A null pieceId is written as the text "null", so keys built for such rows read
         * "null.xhtml".
         */
        fun toHref(pieceId: String?, anchorId: String?) =
            if (anchorId.isNullOrBlank()) "$pieceId.xhtml" else "$pieceId.xhtml#$anchorId"
    }

}
