package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.TrickResult
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The listen page's tricks: "read more" opens their list; a failed load offers a retry; the rows are numbered and open their article. */
@RunWith(AppTestRunner::class)
class TrickListTest {

    @Test
    fun retriedListShowsNumberedTricksThatOpenTheirArticle() {
        val app = startApp()
        val tricks = HomeNormalModel().apply { category = "Tricks"; title = "Tricks"; list = listOf(HomeNormalModel.ListBean().apply { title = "t" }) }
        homeRow("listen", tricks).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(TrickListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        awaitLoadError(loading)
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
        awaitLoadError(loading)

        answerLastRequest(screen, TrickResult("/tricks/", listOf(TrickResult.TrickListBean(1, "First", "first.html"), TrickResult.TrickListBean(2, "Second", "second.html"))))
        val second = screen.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("2", "Second"), listOf(R.id.tv_number, R.id.tv_title).map { second.findViewById<TextView>(it).text.toString() })
        second.performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals(listOf("https://appserver.example/tricks/second.html", "listen"), listOf("url", "mode").map(article::getStringExtra))
    }
}
