/*
 * Binds a classic home-page section: a book cover with its title, and a numbered list of the
 * book's entries. The cover loads from paths built from the model's bookId and cover and the
 * holder's coverKey. The cover click and the read-more click both go to BookItemClickListener.
 * Every bind also asks the book service to download the book.
 */
package org.elvanor.home.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.FitWidthImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.facebook.appevents.cloudbridge.d_2
import app.lifecycle.AppHelper
import holderviews.BookViews
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.home.R
import services.BookService
import app.tasks.TaskHolder

class BookVH(view: View) : BaseHomeViewHolder(view) {
    companion object {
        const val initialValue = 0
    }

    lateinit var bookId: String
    var coverKey: String = ""

    /** The home page's article path, set before bind. */
    var article: String = ""

    override fun bind(model: BaseCategoryModel?) {

        // The value passed depends on position: 8 dp for the holder at layout position 0 and 24 dp
        // for all others.
        d0_2.n0(SizeUtils.dp2px(if (layoutPosition == 0) 8f else 24f), itemView)

        // The model must be a HomeClassicModel; any other type fails this cast.
        model as HomeClassicModel

        bookId = model.bookId

        // The adapter is created once per list, with the first model's bookName or an empty
        // string. Later binds reuse it and only submit the new list, so its bookName stays from
        // the first bind.
        if (itemView.findViewById<RecyclerView>(R.id.rv_list).adapter == null) {
            itemView.findViewById<RecyclerView>(R.id.rv_list).adapter = BookAdapter(model.bookName ?: "")
        }

        (itemView.findViewById<RecyclerView>(R.id.rv_list).adapter as BookAdapter).submitList(model.list)

        itemView.findViewById<TextView>(R.id.tv_mode_title).setText(model.title)

        AppUtils.loadCover(
            itemView.findViewById<FitWidthImageView>(R.id.iv_thumbnail),
            AppHelper.getChapterDir(Pair(model.bookId, model.cover)),
            AppHelper.getChapterUrl(Pair(coverKey, model.cover)),
            {},
            {}
        )

        BookViews.findBookStateView(this).run {
            setBackgroundColor(isThreadOpen = true)
        }

        itemView.findViewById<FitWidthImageView>(R.id.iv_thumbnail).setOnClickListener(
            BookItemClickListener(this, model)
        );

        (TaskHolder.lookupInstance(BookService::class.java))?.let {
            (it as BookServiceImpl).downloadBook(bookId, this)
        }

        itemView.findViewById<TextView>(R.id.tv_read_more).setOnClickListener(
            BookItemClickListener(model, this)
        );
    }

    inner class BookAdapter(
        internal val bookName: String?
    ) :
        ScreenListAdapter<HomeClassicModel.ListBean>(0) {
        override fun getItemLayoutId(): Int {
            return R.layout.item_number_title
        }

        override fun bindItem(holder: ScreenViewHolder?, item: HomeClassicModel.ListBean) {
            holder?.run {
                d_2.O(holder).applyTextPadding()
                // Rows are numbered from 1 by layout position, so the third row shows 3.
                d_2.O(holder).text = "${holder.getLayoutPosition() + 1}"

                d_2.P(holder).text = item.title

                d_2.P(holder).maxLines = 2

                itemView.setOnClickListener(
                    ActionClickListener(this@BookVH, 11, item, this@BookAdapter)
                );
            }
        }
    }
}
