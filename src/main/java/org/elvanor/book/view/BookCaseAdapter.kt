/*
 * Binds bookcase entries to rows laid out as a cover grid or a list, picked from the companion's
 * shared layoutHelper each time a row is created or bound. onBindViewHolder sets view heights from
 * screen width, orientation and column count, loads a cover from the book's coverPath or else
 * BookCaseFragment.cachedModel, then passes the row to the download manager. The recyclerView kept
 * in onAttachedToRecyclerView supplies padding, so attachment must come before binding.
 * startDownload applies a network check and the same cover-source rule.
 */
package org.elvanor.book.view

import android.view.Gravity
import com.blankj.utilcode.util.PreferencesDelegate
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.AppHelper
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import kotlin.math.min
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookCaseFragment
import org.elvanor.book.R
import org.elvanor.book.util.BookDownloadStatics
import viewholder.tv_title

class BookCaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setBooks copies into this list, so later edits to the caller's list are not seen until
     * setBooks runs again.
     */
    val books = ArrayList<BookCaseBook>()
    /**
     * Set only in onAttachedToRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    fun setBooks(books: List<BookCaseBook>) {
        this.books.clear()
        this.books.addAll(books)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun getItemViewType(position: Int): Int {
        // Depends only on the style, not on position: every row gets 0 in grid and 1 in list, so
        // after the style flips, holders of the other layout are not reused.
        return if (layoutHelper.isBookCaseStyle2()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val resId = if (layoutHelper.isBookCaseStyle2()) R.layout.item_bookcase else R.layout.item_booklist
        return ScreenViewHolder(d0_2.K(parent, resId, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ScreenViewHolder
        val book = books[position]
        holder.tv_title.text = book.title

        if (layoutHelper.isBookCaseStyle2()) {
            d0_2.E(holder.tv_title, true)
            c_2.q(holder)?.let {
                it.setTag(-1, -0.06f)
                it.isClickable = true
                it.setOnTouchListener(d0_2.a)
            }

            if (AppUtils.isWideGrid()) {
                // The height is the smaller of the dimension and 0.238 of ScreenUtils.getScreenWidth(), scaled by
                // 131/90. For example, 1000 gives 238 * 131 / 90 ≈ 346.
                c_2.u(holder).layoutParams.height = min(
                    Utils.getApp().resources.getDimension(R.dimen.item_bookcase_height),
                    ScreenUtils.getScreenWidth() * 0.238f * 131 / 90
                ).toInt()

                // Columns come from position modulo the column count: with 3 columns, position 3
                // is first (START, start margin), 5 is last (END, end margin) and 4 is centred.
                // With 1 column every position takes the first branch.
                if (position % layoutHelper.getColumnCount() == 0) {
                    (c_2.q(holder).layoutParams as FrameLayout.LayoutParams).gravity = Gravity.START
                    c_2.q(holder).setMarginStart(
                        Utils.getApp().resources.getDimension(ArchR.dimen.dp16_20_x).toInt()
                    )
                    c_2.q(holder).setMarginEnd(0)
                } else if (position % layoutHelper.getColumnCount() == layoutHelper.getColumnCount() - 1) {
                    (c_2.q(holder).layoutParams as FrameLayout.LayoutParams).gravity = Gravity.END
                    c_2.q(holder).setMarginStart(0)
                    c_2.q(holder).setMarginEnd(
                        Utils.getApp().resources.getDimension(ArchR.dimen.dp16_20_x).toInt()
                    )
                } else {
                    (c_2.q(holder).layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
                    c_2.q(holder).setMarginStart(0)
                    c_2.q(holder).setMarginEnd(0)
                }
            } else {
                // Non-wide grid height: the width left after padding and 40dp per column, split
                // per column and scaled by 131/90 in integer math, capped at 186dp in landscape or
                // 202dp in portrait. At density 3, width 1080, no padding and 3 columns: (1080 -
                // 360) / 3 = 240, then 240 * 131 / 90 = 349, below 606 in portrait, so 349.
                c_2.u(holder).layoutParams.height = min(
                    SizeUtils.dp2px(if (ScreenUtils.isLandscape()) 186f else 202f),
                    (ScreenUtils.getScreenWidth() - recyclerView.paddingLeft - recyclerView.paddingRight -
                            SizeUtils.dp2px(40f) * layoutHelper.getColumnCount()) /
                            layoutHelper.getColumnCount() * 131 / 90
                )
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_category).text = book.category
            // Wide list: the height is 104dp in landscape or 120dp in portrait, times 131/90; at
            // density 3, landscape gives 312 * 131 / 90 = 454.
            if (AppUtils.isWideList()) {
                if (ScreenUtils.isLandscape()) {
                    d0_2.q0(SizeUtils.dp2px(20f), holder.itemView)
                    c_2.u(holder).layoutParams.height =
                        (SizeUtils.dp2px(104f).toFloat() * 131 / 90).toInt()
                } else {
                    d0_2.q0(SizeUtils.dp2px(64f), holder.itemView)
                    c_2.u(holder).layoutParams.height =
                        (SizeUtils.dp2px(120f).toFloat() * 131 / 90).toInt()
                }
            } else {
                // Narrow list: a fifth of the screen width times 131/90; width 1080 gives 216 *
                // 131 / 90 = 314.
                c_2.u(holder).layoutParams.height = (ScreenUtils.getScreenWidth() * 0.2f * 131 / 90).toInt()
            }
        }

        // The book's own coverPath is used first, then the path from cachedModel. If neither
        // exists, the row's cover image is cleared.
        if (!book.coverPath.isNullOrEmpty()) {
            // coverPath is known non-empty from the check above, so the !! below holds, and the
            // title callbacks act only in grid style. The cachedModel branch below loads the same
            // way with model.coverPath in place of the book's, keeping the book's id and cover for
            // the local file.
            AppUtils.loadCover(c_2.u(holder),
                AppHelper.coverFile(Pair(book.id, book.cover)),
                AppHelper.coverUrl(Pair(book.coverPath!!, book.cover)),
                {
                    if (layoutHelper.isBookCaseStyle2()) {
                        d0_2.w0(holder.tv_title)
                    }
                },
                {
                    if (layoutHelper.isBookCaseStyle2()) {
                        if (it) {
                            d0_2.E(holder.tv_title, true)
                        } else {
                            d0_2.w0(holder.tv_title)
                        }
                    }
                })
        } else if (BookCaseFragment.cachedModel == null) {
            Glide.with(c_2.u(holder)).clear(c_2.u(holder))
            if (layoutHelper.isBookCaseStyle2()) {
                d0_2.w0(holder.tv_title)
            }
        } else BookCaseFragment.cachedModel?.let { model ->
            AppUtils.loadCover(c_2.u(holder),
                AppHelper.coverFile(Pair(book.id, book.cover)),
                AppHelper.coverUrl(Pair(model.coverPath, book.cover)),
                {
                    if (layoutHelper.isBookCaseStyle2()) {
                        d0_2.w0(holder.tv_title)
                    }
                },
                {
                    if (layoutHelper.isBookCaseStyle2()) {
                        if (it) {
                            d0_2.E(holder.tv_title, true)
                        } else {
                            d0_2.w0(holder.tv_title)
                        }
                    }
                })
        }

        // Reset on every bind before refreshState re-applies the state for this book id, so a
        // recycled holder does not keep the previous book's loading display.
        c_2.p(holder).showLoading(false)
        // The click listener set below goes on c_2.q(holder) in grid style and on the whole row in
        // list style.
        BookDownloadStatics.bookDownloadManagerCompanion.refreshState(book.id, holder)
        (if (layoutHelper.isBookCaseStyle2()) c_2.q(holder) else holder.itemView)
            .setOnClickListener(BookCaseItemClickListener(holder, this, holder))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Shared by every adapter instance, so style and column count are global, not per list.
     */
    companion object {
        // Made before the helper below, whose style property delegates to it.
        val bookShelfSetting = PreferencesDelegate("isBookShelf", true, "book_details_exported")
        val layoutHelper = BookCaseLayoutHelper()
        /** The shared layout helper, under the name the bookcase screen reads. */
        val layoutMode: BookCaseLayoutHelper get() = layoutHelper

        /** True for the cover grid, false for the list. */
        val isBookCaseStyle2: Boolean get() = layoutHelper.isBookCaseStyle

        /** The same setting as the menu's grid / list switch reads and flips it. */
        var isGridMode: Boolean
            get() = layoutHelper.isBookCaseStyle
            set(value) { layoutHelper.isBookCaseStyle = value }

        val columnCount: Int get() = layoutHelper.columnCount

        /**
         * When NetworkUtils.isConnected() is false, the no-internet message is shown and nothing starts.
         */
        fun startDownload(book: BookCaseBook, holder: ScreenViewHolder) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(ArchR.string.app_no_internet)
                return
            }
            // Same cover-source rule as onBindViewHolder: a download starts only when the book has
            // a coverPath or a cachedModel exists; otherwise the call returns silently.
            if (!book.coverPath.isNullOrEmpty() || BookCaseFragment.cachedModel != null) {
                BookDownloadStatics.bookDownloadManagerCompanion.download(book.id, holder)
            }
        }
    }
}
