package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The home page's witness sections: feature articles list the row's own articles, sermons list the server's posts; a row opens its article. */
@RunWith(AppTestRunner::class)
class WitnessListTest {

    private fun openFromHome(category: String): GospelWitnessListActivity {
        val app = startApp()
        val section = HomeNormalModel().apply {
            this.category = category; title = category
            list = arrayListOf(HomeNormalModel.ListBean().apply { id = 7; title = "Row article"; name = "row.html" })
        }
        homeRow("home", section, HomePageModel().apply { article = "/art/" }).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        return Robolectric.buildActivity(GospelWitnessListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .also { ShadowLooper.idleMainLooper() }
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
        assertEquals("Row article", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("https://appserver.example/art/row.html", "home"), openedArticle(rows, 0))
    }

    @Test
    fun sermonsListTheServersPosts() {
        val screen = openFromHome("Sermon")
        val rows = screen.window.decorView.findViewWithTag<RecyclerView>("article")
        awaitLoadError(screen.window.decorView.findViewById<LoadingLayout>(R.id.item_loading_layout))
        answerLastRequest(screen, HomePostModel("2", "/art/", listOf(HomePostModel.ArticleListBean(1, "First post", "p1.html"), HomePostModel.ArticleListBean(2, "Second post", "p2.html"))))
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals(listOf("https://appserver.example/art/p2.html", "home"), openedArticle(rows, 1))
    }
}
