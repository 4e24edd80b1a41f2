package org.elvanor.book

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** An article page's recommended rows: a row of a web article opens that article's page, with the page's style sheet and the row's share link. */
@RunWith(AppTestRunner::class)
class RecommendedArticleTest {

    @Test
    fun aRecommendedWebArticleOpensItsOwnPage() {
        val app = startApp()
        BookHelper.openHtmlArticle("https://example.org/ra/a1.html", mode = "ra-mode", cssUrl = "https://example.org/ra/a1.css")
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The server's answer (no network here), handed to the page as its recommendation request hands it.
        val answer = RecommArticleModel(htmlUrl = "/ra/", title = "Related", articleList = listOf(RecommArticleModel.ArticleListBean("Web one", "w8.html", 8, share = "https://share/ra8", chapterId = "", bookId = "")))
        HtmlArticleActivity::class.java.getDeclaredMethod("showRecommend", Response::class.java).apply { isAccessible = true }
            .invoke(article, Response.success(BaseModel(answer, 1)))
        val rows = article.findViewById<RecyclerView>(R.id.rv_recommend)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)

        rows.getChildAt(0).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("isBook", false))
        assertEquals("https://api.example/ra/w8.html", next.getStringExtra("url"))
        assertEquals(8, next.getIntExtra("id", -1))
        assertEquals("https://example.org/ra/a1.css", next.getStringExtra("cssUrl"))
        assertEquals("https://share/ra8", next.getStringExtra("share"))
    }
}
