package org.elvanor.home

import android.view.View
import android.view.ViewGroup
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

/** The listen page's "Poke" section: its list groups the stand-in's articles under tabs, "All" first, then the tags in the server's order. */
@RunWith(AppTestRunner::class)
class PokeListTest {

    @Test
    fun articlesAreGroupedUnderTagTabsAndOpenTheirArticle() {
        homeRow("listen", "Poke").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(MultipleListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tabs = screen.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup
        await { tabs.childCount > 0 }
        assertEquals(listOf("All", "Hope", "Faith"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        val pages = screen.findViewById<ViewGroup>(R.id.view_pager).getChildAt(0) as RecyclerView
        val all = pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        assertEquals(3, all.adapter!!.itemCount)
        (pages.findViewHolderForAdapterPosition(2)!!.itemView as RecyclerView).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("https://appserver.example/poke/doubt.html", opened.getStringExtra("url"))
    }
}
