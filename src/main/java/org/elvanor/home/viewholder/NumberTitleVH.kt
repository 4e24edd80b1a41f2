/*
 * Shows a section as a numbered list of titles with a read-more action. bind stores the category
 * model, installs a fresh NumberTitleAdapter and fills the section title from either a classic or
 * a normal home model. It then hands the adapter a list trimmed to a per-category count. The
 * adapter numbers each row from its layout position and gives every item click listener this
 * holder, along with the state kept in the fields here. Spacing and row counts depend on screen
 * size and on whether emptyValue is "news".
 */
package org.elvanor.home.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.BaseItemModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.home.R

open class NumberTitleVH(view: View) : BaseHomeViewHolder(view) {

    var cachedTitle: String? = null
    var cachedSubtitle: String? = null
    var cachedDate: String? = null
    /**
     * Only the classic branch of bind sets this, so a normal model keeps whatever an earlier bind
     * stored.
     */
    var bookId: String? = null
    var title: String? = null
    /**
     * bind overwrites this each time, with null too.
     */
    var categoryModel: BaseCategoryModel? = null

    // The home page's paths for this row, set per mode before bind: the book cover and article
    // paths, or on the listen page the css and trick paths.
    var bookCover: String = ""
    var article: String = ""
    var cssURL: String = ""
    var trickUrl: String = ""

    /** The page mode the row is shown on ("home", "news", "listen", ...). */
    val type: String get() = emptyValue
    val category: BaseCategoryModel? get() = categoryModel
    /**
     * Gives an empty string until bind has stored a title.
     */
    val sectionTitle: String get() = title.orEmpty()

    /** Where a row's article is found: after the server host, before the item's name. */
    val urlPrefix: String get() = article
    val listenUrlPrefix: String get() = trickUrl

    /**
     * It is an inner class so its rows can read the holder's emptyValue and pass the holder itself
     * to click listeners.
     */
    inner class NumberTitleAdapter : FastScreenListAdapter<BaseItemModel>(null) {

        /**
         * Only normal-model rows read this: true removes the two-line title limit, and classic
         * rows always stay at two lines.
         */
        var expanded: Boolean = false

        override fun getItemLayoutId() = R.layout.item_number_title

        override fun bindItem(holder: ScreenViewHolder?, item: BaseItemModel) {
            // Numbers are one-based from the layout position, so row 0 shows 1.
            holder?.tv_number?.text = ((holder?.layoutPosition ?: 0) + 1).toString()
            holder?.tv_number?.applyTextPadding()
            if (item is HomeClassicModel.ListBean) {
                holder?.findTitleText()?.text = item.title
                holder?.findTitleText()?.maxLines = 2
                // The classic and normal branches call ItemClickListener with the holder and the
                // item in swapped argument order.
                holder?.itemView?.setOnClickListener(ItemClickListener(item, this@NumberTitleVH))
            } else if (item is HomeNormalModel.ListBean) {
                holder?.findTitleText()?.text = item.title
                holder?.findTitleText()?.maxLines = if (expanded) Int.MAX_VALUE else 2
                holder?.itemView?.setOnClickListener(ItemClickListener(this@NumberTitleVH, item))
            }
        }

        /**
         * Large-screen news rows get a fixed 12dp of horizontal spacing. Every other case uses the
         * dp16_48_x dimension, truncated to whole pixels.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            if (AppUtils.isLargeScreen() && emptyValue == "news") {
                holder.itemView.applyHorizontalSpacing(SizeUtils.dp2px(12f))
            } else {
                holder.itemView.applyHorizontalSpacing(
                    Utils.getApp().resources.getDimension(ArchR.dimen.dp16_48_x).toInt()
                )
            }
            return holder
        }
    }

    override fun bind(categoryModel: BaseCategoryModel?) {
        if (AppUtils.isLargeScreen()) {
            // Large screens get 36dp for news and DEFAULT_VALUE otherwise, and small screens leave
            // the horizontal spacing unchanged.
            rv_list.applyHorizontalSpacing((if (emptyValue == "news") SizeUtils.dp2px(36f) else DEFAULT_VALUE))
        }
        rv_list.applyVerticalSpacing(SizeUtils.dp2px(8f))
        this.categoryModel = categoryModel

        // A new adapter is made on every bind, so expanded and items from an earlier bind never
        // carry over.
        rv_list.adapter = NumberTitleAdapter()

        val category = categoryModel?.category
        val tag = if (categoryModel is HomeNormalModel) categoryModel.tag else ""

        categoryModel?.run {
            if (categoryModel is HomeClassicModel) {
                this@NumberTitleVH.bookId = categoryModel.bookId
                modeTitleView.text = categoryModel.title
                this@NumberTitleVH.title = categoryModel.title
                val adapter = rv_list.adapter as NumberTitleAdapter
                adapter.expanded = false
                adapter.replaceItems(categoryModel.list)
            } else if (categoryModel is HomeNormalModel) {
                modeTitleView.text = categoryModel.title
                this@NumberTitleVH.title = categoryModel.title
                // Only this path sets the span count, and other binds keep the layout manager's
                // current count.
                if (emptyValue == "news" && AppUtils.isLargeScreen()) {
                    (rv_list.layoutManager as GridLayoutManager).spanCount = 2
                }

                val adapter = rv_list.adapter as NumberTitleAdapter
                // Gospel-quiz expands titles and shows 2 items, Tricks or any large screen shows
                // 6, and the rest show 4. A small-screen news category therefore shows its first
                // 4.
                adapter.expanded = "Gospel-quiz" == categoryModel.category
                val itemCount = if (adapter.expanded) {
                    2
                } else if ("Tricks" == categoryModel.category || AppUtils.isLargeScreen()) {
                    6
                } else {
                    4
                }
                // take() gives a new list of at most itemCount items, and the classic branch
                // passes its list whole.
                adapter.replaceItems(categoryModel.list.take(itemCount).toMutableList())
            }
            // Any non-null model, classic or normal, gets a debounced listener with code 13 and
            // the model passed twice. A null model sets nothing, so a reused view keeps its
            // previous listener.
            ClickUtils.applySingleDebouncing(
                readMoreView,
                ActionClickListener(
                    categoryModel, 13,
                    this@NumberTitleVH, categoryModel
                )
            )
        }
    }

    companion object {
        /**
         * Used as the large-screen horizontal spacing for pages other than news.
         */
        const val DEFAULT_VALUE = 0
    }
}
