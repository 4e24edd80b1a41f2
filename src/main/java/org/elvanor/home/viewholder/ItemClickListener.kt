/*
 * Handles taps on list rows held by a NumberTitleVH. Mode 0 opens a book chapter in the reader.
 * Any other mode opens a news article, an HTML article or a URL article, and each path then logs
 * the click. The two public constructors take the same arguments in swapped order, and that order
 * alone chooses the mode. The item must match the model type that its mode casts to.
 */
package org.elvanor.home.viewholder

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.api.model.BaseItemModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import services.BookService
import app.tasks.TaskHolder

class ItemClickListener private constructor(
    val mode: Int,
    val holder: NumberTitleVH,
    val item: BaseItemModel
) : View.OnClickListener {

    /**
     * Passing (item, holder) selects mode 0, which casts to HomeClassicModel.ListBean.
     */
    constructor(item: BaseItemModel, holder: NumberTitleVH) : this(0, holder, item)

    /**
     * Passing (holder, item) selects mode 1, which casts to HomeNormalModel.ListBean.
     */
    constructor(holder: NumberTitleVH, item: BaseItemModel) : this(1, holder, item)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val item = this.item as HomeClassicModel.ListBean
                // Without a chapter id the reader is not opened, but the click is still logged
                // below.
                if (item.chapterId != null) {
                    // The book name comes from the holder's category only when that category is a
                    // HomeClassicModel; otherwise an empty name is passed.
                    val bookName = (holder.category as? HomeClassicModel)?.bookName ?: ""
                    (TaskHolder.findService(BookService::class.java) as BookService?)?.openBookReader(
                        holder.bookId.orEmpty(),
                        item.chapterId!!,
                        bookName,
                        item.title!!
                    )
                }
                AppUtils.logBookClick(item.title)
            }
            else -> {
                if (holder.type == "news") {
                    // The news screen opens only when a BookService is registered, and it receives
                    // the item id and share value; the click is logged either way.
                    if (TaskHolder.findService(BookService::class.java) != null) {
                        val item = this.item as HomeNormalModel.ListBean
                        val bundle = Bundle()
                        bundle.putInt("id", item.id)
                        bundle.putString("share", item.share)
                        ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                    }
                } else {
                    val item = this.item as HomeNormalModel.ListBean
                    val bookId = item.bookId
                    val chapterId = item.chapterId
                    // Both ids must be non-empty to open the stored HTML article; otherwise the
                    // article is opened by URL.
                    if (!bookId.isNullOrEmpty() && !chapterId.isNullOrEmpty()) {
                        (TaskHolder.findService(BookService::class.java) as BookService?)?.openHtmlArticle(
                            bookId,
                            chapterId,
                            item.share
                        )
                    } else {
                        // Listen rows use their own prefix. Example: listenUrlPrefix "/listen/"
                        // and name "a1" give "/listen/a1", which is then appended to the fixed
                        // host.
                        val url = if (holder.type == "listen") {
                            holder.listenUrlPrefix + item.name
                        } else {
                            holder.urlPrefix + item.name
                        }
                        (TaskHolder.findService(BookService::class.java) as BookService?)?.openUrlArticle(
                            "https://appserver.example" + url,
                            holder.type,
                            "",
                            item.share,
                            item.id
                        )
                    }
                }
                AppUtils.logArticleClick(holder.sectionTitle, (item as HomeNormalModel.ListBean).title)
            }
        }
    }
}
