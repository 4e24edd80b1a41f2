package org.elvanor.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeMultipleTagsModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The listen page's "Poke" section: its list groups the articles under tabs, "All" first, then the tags in the server's order. */
@RunWith(AppTestRunner::class)
class PokeListTest {

    @Test
    fun articlesAreGroupedUnderTagTabsAndOpenTheirArticle() {
        val app = startApp()
        val poke = HomeNormalModel().apply { category = "Poke"; title = "Poke"; list = listOf(HomeNormalModel.ListBean().apply { title = "p" }) }
        homeRow("listen", poke).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(MultipleListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitLoadError(screen.findViewById<LoadingLayout>(R.id.loading_layout))

        fun article(title: String, tag: String) = HomeMultipleTagsModel.ListBean(1, title, "$title.html", "$title.jpg", tag)
        answerLastRequest(screen, HomeMultipleTagsModel("Hope,Faith", "/poke/", null, "/img",
            listOf(article("f1", "Faith"), article("h1", "Hope"), article("f2", "Faith"), article("untagged", ""))))
        val tabs = screen.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup
        assertEquals(listOf("All", "Hope", "Faith"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        val pages = screen.findViewById<ViewGroup>(R.id.view_pager).getChildAt(0) as RecyclerView
        val all = pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        assertEquals(4, all.adapter!!.itemCount)
        (pages.findViewHolderForAdapterPosition(2)!!.itemView as RecyclerView).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("https://appserver.example/poke/f1.html", opened.getStringExtra("url"))
    }
}
