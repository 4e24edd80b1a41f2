package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.AppTestRunner
import org.elvanor.book.NewsArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A news group of the news page: its list shows the stand-in's first page, the list's load-more the next one, a row opens its article, which lists its group's other news. */
@RunWith(AppTestRunner::class)
class NewsListTest {

    @Test
    fun pagesLoadThroughTheListsLoadMore() {
        homeRow("news", "Society").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(NewsListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        await { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Clean river day", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())

        // the load-more wraps the list and asks for the second (last) page
        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        assertSame(refresh, rows.parent)
        refresh.autoLoadMore()
        await { rows.adapter!!.itemCount == 3 }
        assertEquals(listOf(3, 2), listOf(rows.adapter!!.itemCount, screen.page))

        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(NewsArticleActivity::class.java.name, article.component!!.className)
        assertEquals(811, article.getIntExtra("id", 0))
        // the article's page lists the other news of its group
        val related = Robolectric.buildActivity(NewsArticleActivity::class.java, article).setup().get().findViewById<RecyclerView>(org.elvanor.book.R.id.rv_recommend)
        assertEquals(true, await { related.adapter?.itemCount == 2 })
    }
}
