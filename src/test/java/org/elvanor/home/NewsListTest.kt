package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomeNormalModel.ListBean
import org.elvanor.arch.api.model.NewsListData
import org.elvanor.book.NewsArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A news group of the news page: its list shows the first page, the list's load-more asks for the next one, a row opens its article. */
@RunWith(AppTestRunner::class)
class NewsListTest {

    @Test
    fun pagesLoadThroughTheListsLoadMore() {
        val app = startApp()
        val society = HomeNormalModel().apply { category = "News"; type = "Society"; title = "Society"; list = listOf(ListBean().apply { title = "n" }) }
        homeRow("news", society).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(NewsListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitLoadError(screen.findViewById<LoadingLayout>(R.id.loading_layout))
        fun news(id: Int) = ListBean().apply { this.id = id; title = "News $id"; type = "article" }
        answerLastRequest(screen, NewsListData("/img", 2, arrayListOf(news(1), news(2))))
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals("News 2", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())

        // the load-more wraps the list; its request fails here: the rows stay and a message says so
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        assertSame(refresh, rows.parent)
        refresh.autoLoadMore()
        var waits = 0
        while (ShadowToast.getLatestToast() == null && waits++ < 500) { Thread.sleep(20); shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(app.getString(org.elvanor.arch.R.string.app_wrong_internet), ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(2, rows.adapter!!.itemCount)
        answerLastRequest(screen, NewsListData("/img", 2, arrayListOf(news(3))))
        assertEquals(listOf(3, 2), listOf(rows.adapter!!.itemCount, screen.page))

        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(NewsArticleActivity::class.java.name, article.component!!.className)
        assertEquals(1, article.getIntExtra("id", 0))
    }
}
