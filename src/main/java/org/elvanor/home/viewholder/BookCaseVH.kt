/*
 * Binds a home-page section of book cases. It sets the title and the read-more action. On phones
 * the list is one horizontal scrolling row; in pad mode it is a vertical four-column grid. At most
 * the first eight books are shown. The inner adapter sizes each cover for the current mode and
 * aligns pad items within their column. It also loads each cover, wires the cover click and asks
 * the book service to download every book it binds.
 */
package org.elvanor.home.viewholder

import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import carbon.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import app.lifecycle.AppHelper
import holderviews.HolderViews
import homeviews.getModeTitleView
import homeviews.rv_list
import homeviews.tv_read_more
import app.listener.ActionClickListener
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeChristUtterancesModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.home.R
import org.elvanor.router.model.HomeBookModel
import services.BookService
import app.tasks.TaskHolder

class BookCaseVH(itemView: View) : BaseHomeViewHolder(itemView) {
    companion object {
        const val initialValue = 0
    }

    /**
     * Set from the model on every bind. Like any lateinit property, reading it before the first
     * bind throws.
     */
    lateinit var category: String
    /**
     * Forms the first part of every cover URL the adapter builds. It starts as null, and nothing
     * in this class assigns it.
     */
    var coverKey: String? = null

    override fun bind(model: BaseCategoryModel?) {
        model as HomeChristUtterancesModel

        getModeTitleView().setText(model.title)

        if (!AppUtils.isPadMode()) {
            d0_2.q0(SizeUtils.dp2px(6f), rv_list)
        }

        category = model.category

        tv_read_more.visibility = View.VISIBLE

        tv_read_more.setOnClickListener(com.lapism.searchview.a_2(21, model, this))

        // The adapter and snap helper are created only on the first bind of this list, and the
        // helper is kept in the list's tag. On later binds of a reused holder, a DispatchRunnable
        // is posted 300 ms later instead.
        if (rv_list.adapter == null) {
            rv_list.adapter = BookCaseAdapter()
            val snapHelper = GravitySnapHelper(8388611).apply {
                snapToPadding = true
            }
            snapHelper.attachToRecyclerView(rv_list)
            rv_list.setTag(snapHelper)
        } else {
            Handler().postDelayed(
                DispatchRunnable(this, 3),
                300
            )
        }

        // In pad mode the grid gets 4 spans laid out vertically, so 8 books fill two rows. On
        // phones, 1 span laid out horizontally gives a single scrolling row.
        val spanCount = if (AppUtils.isPadMode()) 4 else 1

        if (rv_list.layoutManager !is GridLayoutManager) {
            rv_list.setLayoutManager(
                GridLayoutManager(
                    rv_list.context, spanCount, if (AppUtils.isPadMode()) {
                        GridLayoutManager.VERTICAL
                    } else {
                        GridLayoutManager.HORIZONTAL
                    }, false
                )
            )
        } else {
            (rv_list.layoutManager as GridLayoutManager).spanCount = spanCount
            (rv_list.layoutManager as GridLayoutManager).setOrientation(
                if (AppUtils.isPadMode()) {
                    GridLayoutManager.VERTICAL
                } else {
                    GridLayoutManager.HORIZONTAL
                }
            )
        }

        (rv_list.adapter as BookCaseAdapter).submitList(model.list.take(8))
    }

    // 子项adapter，处理自适应布局
    inner class BookCaseAdapter : FastScreenListAdapter<HomeBookModel>(null) {

        override fun getItemLayoutId(): Int = R.layout.item_home_book_case

        override fun bindItem(holder: ScreenViewHolder?, item: HomeBookModel) {
        }

        /**
         * All per-item binding happens here. The two title views are optional and are skipped when
         * absent.
         */
        override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
            val item = getItem(position)

            holder.itemView.findViewById<TextView>(R.id.tv_title)?.let {
                it.text = item.title
            }

            holder.itemView.findViewById<TextView>(R.id.tv_title2)?.let {
                it.text = item.title2
            }

            if (AppUtils.isPadMode()) {

                //确保每四个一行，第一项左对齐，第四项右对齐
                val margin = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(228f)
                // Four columns share the screen width minus 228 dp. For example, a 1200 px screen
                // at density 2 loses 456 px, which leaves 744 px, so each column is 186 px.
                val eachWidth = margin / 4

                //重置高度与自适应宽度比例一致
                val heightAndroidX = eachWidth / 0.68

                // The cover height keeps a 0.68 width-to-height ratio, rounded down. For example,
                // 186 / 0.68 ≈ 273.5 becomes 273 px.
                val heightJava = Math.floor(heightAndroidX).toInt()
                HolderViews.findThumbnailImage(holder).layoutParams.height = heightJava

                // The column is the position modulo 4. Positions 0 and 4 align to the start, 3 and
                // 7 to the end, and the rest are centred.
                val column = position % 4

                when (column) {
                    0 -> {
                        (holder.itemView.findViewById<ConstraintLayout>(R.id.cl_book_case_parent).layoutParams
                                as FrameLayout.LayoutParams).gravity = Gravity.START
                    }

                    3 -> {
                        (holder.itemView.findViewById<ConstraintLayout>(R.id.cl_book_case_parent).layoutParams
                                as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL or Gravity.END
                    }

                    else -> {
                        (holder.itemView.findViewById<ConstraintLayout>(R.id.cl_book_case_parent).layoutParams
                                as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
                    }
                }
            } else {

                // On phones each item wraps its content, and the cover is a fixed 225 dp tall.
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

                HolderViews.findThumbnailImage(holder).layoutParams.height = SizeUtils.dp2px(225f)
            }

            HolderViews.findThumbnailImage(holder)?.let {

                // The cover directory comes from the book id and cover, with empty strings for
                // nulls. The URL comes from coverKey and the cover.
                AppUtils.loadCover(
                    it,
                    AppHelper.getChapterDir(Pair(item.id ?: "", item.cover ?: "")),
                    AppHelper.getChapterUrl(Pair(coverKey, item.cover ?: "")),
                    null,
                    null
                )

            }

            HolderViews.findBookStateView(holder)?.run {
                setBackgroundColor(isThreadOpen = true)
            }

            //跳转到关联的book
            HolderViews.findThumbnailImage(holder)?.setOnClickListener(
                ActionClickListener(item, holder, this@BookCaseVH, holder,
                    4)
            )

            (TaskHolder.lookupInstance(BookService::class.java))?.let {
                (it as BookServiceImpl).downloadBook(item.id, holder)
            }

        }
    }
}
