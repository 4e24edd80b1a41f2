/*
 * Opens a home page gospel quiz item when tapped. Mode 0 opens the item's article through
 * BookService when it has both a book id and a piece id. Otherwise it opens an HTML page whose
 * address joins a fixed base, the holder's label and the article name. Either way the opening is
 * reported under the holder's category, and any other mode opens the gospel Q&A list for the
 * item's tag.
 */
package org.elvanor.home.viewholder

import android.view.View
import app.room.cursor.ViewHelpers
import app.tasks.TaskHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.home.GospelQAListActivity
import services.BookService

class GospelQuizClickListener constructor(
    val item: HomeNormalModel.ListBean,
    val holder: GospelQuizVH,
    val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0-> {
                val article = item.article
                if (article != null) {
                    if (!article.bookId.isNullOrEmpty() && !article.pieceId.isNullOrEmpty()) {
                        val bookService = TaskHolder.lookupInstance(BookService::class.java) as BookService?
                        bookService?.openHtmlArticle(article.bookId, article.pieceId, article.share)
                    } else if ((TaskHolder.lookupInstance(BookService::class.java) as BookService?) != null) {
                        HtmlArticleActivity.start(
                            "https://api.example" + holder.label + article.name,
                            share = article.share
                        )
                    }
                    // Reported even when no BookService was found and nothing opened; an item with
                    // a null article does nothing at all.
                    AppUtils.reportArticleOpened(holder.category, article.title)
                }
            }
            else -> {
                ViewHelpers.openGospelQAList(item.tag, holder.category, item.tag)
            }
        }
    }
}
