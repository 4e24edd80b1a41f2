package org.elvanor.home

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.GospelTruthDetailResult
import org.elvanor.arch.api.model.GospelTruthDetailResult.ListBeanX
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.model.HomeTwentyTruthsModel
import org.elvanor.startApp
import org.elvanor.video.player.RecommVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A truth of the home page's twenty-truths row: its list shows the related truths and videos on two tabs; a truth plays. */
@RunWith(AppTestRunner::class)
class TruthListTest {

    @Test
    fun aTruthOpensItsPagesAndPlaysOne() {
        val app = startApp()
        val truths = HomeTwentyTruthsModel("Twenty truths", listOf(HomeTwentyTruthsModel.ListBean(4, "Truth four", "t4.jpg"))).apply { category = "Twenty-truths" }
        val row = homeRow("home", truths, HomePageModel().apply { platform = "YouTube" })
        @Suppress("UNCHECKED_CAST")
        val items = row.itemView.findViewById<RecyclerView>(R.id.rv_list).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        items.createViewHolder(row.itemView as ViewGroup, items.getItemViewType(0)).also { items.bindViewHolder(it, 0) }.itemView.performClick()
        val screen = Robolectric.buildActivity(GospelTrueListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Truth four", screen.findViewById<Toolbar>(R.id.toolbar).title)
        awaitLoadError(screen.findViewById<LoadingLayout>(R.id.loading_layout))

        fun item(name: String) = ListBeanX.ListBeen("id-$name", name, "$name.jpg", "$name.html", "v-$name")
        answerLastRequest(screen, GospelTruthDetailResult("/img/", listOf(ListBeanX("Truths", "article", listOf(item("a"), item("b"))),
            ListBeanX("Videos", "video", listOf(item("c"))), ListBeanX("Empty", "article"))))
        val tabs = screen.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup
        assertEquals(listOf("Related truth", "About us related videos"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        val pages = screen.findViewById<ViewGroup>(R.id.view_pager).getChildAt(0) as RecyclerView
        (pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView).getChildAt(0).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(RecommVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(listOf("v-a", "id-a", "home"), listOf("videoId", "id", "mode").map(player::getStringExtra))
    }
}
