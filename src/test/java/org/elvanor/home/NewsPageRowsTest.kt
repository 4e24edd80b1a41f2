package org.elvanor.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomeNormalModel.ListBean
import org.elvanor.home.viewholder.MZBannerVH
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The news page's banner and its interview group: each item shows, a tapped article opens it, a tapped video plays its news. */
@RunWith(AppTestRunner::class)
class NewsPageRowsTest {

    private lateinit var app: Application

    @Before
    fun start() { app = startApp() }

    private fun news(id: Int, type: String) = ListBean().apply { this.id = id; title = "News $id"; this.type = type; share = "s$id"
        if (type == "video") videoId = "v$id" }

    /** Where [view] was sent, as "screen id videoId". */
    private fun opened(view: View): String {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        return "${next.component!!.shortClassName.substringAfterLast('.')} ${next.extras!!.get("id")} ${next.getStringExtra("videoId")}"
    }

    @Test
    fun theBannersPagesShowTheirNewsAndOpenIt() {
        val brief = HomeNormalModel().apply { type = "NewsBrief"; list = listOf(news(41, "article").apply { tag = "Asia" }, news(42, "video")) }
        val row = homeRow("news", brief)
        // the banner's pager makes its pages once it is on screen
        app.getSystemService(WindowManager::class.java).addView(row.itemView, WindowManager.LayoutParams())
        shadowOf(Looper.getMainLooper()).idle()
        val pages = com.bumptech.glide.e.m(row as MZBannerVH).viewPager
        pages.measure(0, 0); pages.layout(0, 0, 1000, 600)
        assertEquals(2, pages.childCount)
        fun text(page: Int, id: Int) = pages.getChildAt(page).findViewById<TextView>(id)
        assertEquals("News 41" to "Asia", text(0, R.id.tv_banner_title).text.toString() to text(0, R.id.tv_banner_tag).text.toString())
        assertEquals(View.GONE, text(1, R.id.tv_banner_tag).visibility)

        assertEquals("NewsArticleActivity 41 null", opened(pages.getChildAt(0)))
        assertEquals("NewsVideoActivity 42 v42", opened(pages.getChildAt(1)))
    }

    @Test
    fun anInterviewGroupsArticlesAndVideosOpenTheirNews() {
        val interviews = HomeNormalModel().apply { type = "Interview"; title = "Interviews"
            list = listOf(news(51, "article"), news(52, "video"), news(53, "article")) }
        val items = homeRow("news", interviews).itemView.findViewById<RecyclerView>(R.id.rv_list)
        items.measure(0, 0); items.layout(0, 0, 1000, 3000)
        assertEquals(3, items.childCount)
        assertEquals(listOf("NewsArticleActivity 51 null", "NewsVideoActivity 52 v52", "NewsArticleActivity 53 null"),
            (0..2).map { opened(items.getChildAt(it)) })
    }
}
