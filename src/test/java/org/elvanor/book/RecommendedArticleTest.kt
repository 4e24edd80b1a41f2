package org.elvanor.book

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An article page's recommended rows, from the stand-in: a row of a web article opens that article's page, with the page's style sheet and the row's share link; a book row opens its chapter. */
@RunWith(AppTestRunner::class)
class RecommendedArticleTest {

    @Test
    fun aRecommendedWebArticleOpensItsOwnPage() {
        val app = startApp()
        BookHelper.openHtmlArticle("https://api.example/medias/en/recommend/201.html", id = 201, mode = "trick", cssUrl = "https://example.org/ra/a1.css")
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = article.findViewById<RecyclerView>(R.id.rv_recommend)
        awaitThat { (rows.adapter?.itemCount ?: 0) > 0 }
        layRows(rows, 4000)
        // The other article of the page's kind first, then the books' first chapters.
        assertEquals(listOf("Keeping a Notebook", "The Lamp Is Lit", "Sowing", "The First Letter"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        rows.getChildAt(0).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("isBook", false))
        assertEquals("https://api.example/medias/en/recommend/202.html", next.getStringExtra("url"))
        assertEquals(202, next.getIntExtra("id", -1))
        assertEquals("https://example.org/ra/a1.css", next.getStringExtra("cssUrl"))
        assertEquals("https://share.example/article/202", next.getStringExtra("share"))

        rows.getChildAt(2).performClick()
        val chapter = shadowOf(app).nextStartedActivity
        assertEquals(listOf("en-102", "10201"), listOf(chapter.getStringExtra("bookId"), chapter.getStringExtra("pieceId")))
    }
}
