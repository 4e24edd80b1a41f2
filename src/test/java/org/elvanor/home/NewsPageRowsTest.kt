package org.elvanor.home

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.home.viewholder.MZBannerVH
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The news page's banner and its interview group, from the stand-in: each item shows, a tapped article opens it, a tapped video plays its news. */
@RunWith(AppTestRunner::class)
class NewsPageRowsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Where [view] was sent, as "screen id videoId". */
    private fun opened(view: View): String {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        return "${next.component!!.shortClassName.substringAfterLast('.')} ${next.extras!!.get("id")} ${next.getStringExtra("videoId")}"
    }

    @Test
    fun theBannersPagesShowTheirNewsAndOpenIt() {
        val row = homeRow("news", "NewsBrief")
        // the banner's pager makes its pages once it is on screen (the main screen's page is)
        shadowOf(Looper.getMainLooper()).idle()
        val pages = com.bumptech.glide.e.m(row as MZBannerVH).viewPager
        pages.measure(0, 0); pages.layout(0, 0, 1000, 600)
        assertEquals(2, pages.childCount)
        fun text(page: Int, id: Int) = pages.getChildAt(page).findViewById<TextView>(id)
        assertEquals("A school opens in the valley" to "Asia", text(0, R.id.tv_banner_title).text.toString() to text(0, R.id.tv_banner_tag).text.toString())
        assertEquals(View.GONE, text(1, R.id.tv_banner_tag).visibility)

        assertEquals("NewsArticleActivity 801 null", opened(pages.getChildAt(0)))
        assertEquals("NewsVideoActivity 802 video000006", opened(pages.getChildAt(1)))
    }

    @Test
    fun anInterviewGroupsArticlesAndVideosOpenTheirNews() {
        val items = homeRow("news", "Interview").itemView.findViewById<RecyclerView>(R.id.rv_list)
        items.measure(0, 0); items.layout(0, 0, 1000, 3000)
        assertEquals(2, items.childCount)
        assertEquals(listOf("NewsArticleActivity 821 null", "NewsVideoActivity 822 video000007"), (0..1).map { opened(items.getChildAt(it)) })
    }
}
