/*
 * Handles a tap on a recommended article. If the item has non-blank book and chapter ids, it opens
 * that book piece with an empty source id. Otherwise it joins the model's htmlUrl and the item's
 * article into an address and opens it as an HTML article with the host activity's current mode,
 * CSS URL and share link. In both cases a bundle holding the app language is passed on afterwards.
 */
package org.elvanor.book

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.arch.util.AppUtils

class RecommArticleClickListener(
        val item:RecommArticleModel.ArticleListBean,
        val model: org.elvanor.arch.api.model.RecommArticleModel, val activity: HtmlArticleActivity) : View.OnClickListener {
    override fun onClick(v:View?) {
        // Both ids must be non-null or the !! throws; ids that are blank or only whitespace take
        // the HTML path.
        if (item.bookId!!.trim().isNotEmpty() && item.chapterId!!.trim().isNotEmpty()) {
            val bookId = item.bookId!!
            val chapterId = item.chapterId!!
            val sourceId = ""
            BookHelper.openBookPiece(bookId, chapterId, sourceId)
        } else {
            val article = "https://api.example" + model.htmlUrl + item.article
            val name = item.id
            // lazyMode must already hold a value or the !! throws; a null share link is passed as
            // an empty string.
            val mode = activity.lazyMode.value!!
            val css2 = activity.lazyCssUrl.value
            val shareLink = item.share
            // Named, so the web page's form is called, not the book piece's of the same shape.
            BookHelper.openHtmlArticle(
                    article, name,
                    mode, cssUrl = css2, share = shareLink ?: ""
            )
        }
        val bundle = Bundle()
        bundle.putString("语言", AppUtils.getLanguage())
        FirebaseAnalytics.getInstance(Utils.getApp()).a(bundle, "首页文章相关推荐")
    }
}
