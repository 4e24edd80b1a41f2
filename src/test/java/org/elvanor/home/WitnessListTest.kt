package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.book.HtmlArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home page's witness sections: feature articles list the row's own articles, sermons the stand-in's posts; a row opens its article. */
@RunWith(AppTestRunner::class)
class WitnessListTest {

    private fun openFromHome(section: String): GospelWitnessListActivity {
        homeRow("home", section).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        return Robolectric.buildActivity(GospelWitnessListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            .setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun openedArticle(rows: RecyclerView, position: Int): List<String?> {
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val article = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        return listOf(article.getStringExtra("url"), article.getStringExtra("mode"))
    }

    @Test
    fun featureArticlesListTheRowsArticles() {
        val screen = openFromHome("Feature-articles")
        val rows = screen.window.decorView.findViewWithTag<RecyclerView>("article")
        assertEquals("A letter from a farmer", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("https://appserver.example/articles/farmer-letter.html", "home"), openedArticle(rows, 0))
    }

    @Test
    fun sermonsListTheServersPosts() {
        val screen = openFromHome("Sermon")
        val rows = screen.window.decorView.findViewWithTag<RecyclerView>("article")
        await { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(listOf("https://appserver.example/articles/hope-in-the-dark.html", "home"), openedArticle(rows, 1))
    }
}
