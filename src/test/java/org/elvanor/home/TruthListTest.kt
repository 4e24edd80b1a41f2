package org.elvanor.home

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.video.player.RecommVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A truth of the home page's twenty-truths row: its list shows the stand-in's related truths and videos on two tabs; a truth plays. */
@RunWith(AppTestRunner::class)
class TruthListTest {

    @Test
    fun aTruthOpensItsPagesAndPlaysOne() {
        val row = homeRow("home", "Twenty-truths")
        val items = row.itemView.findViewById<RecyclerView>(R.id.rv_list).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        items.getChildAt(0).performClick()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(GospelTrueListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Why we are here", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = screen.findViewById<ViewGroup>(R.id.tab_layout).getChildAt(0) as ViewGroup
        await { tabs.childCount > 0 }
        assertEquals(listOf("Related truth", "About us related videos"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })

        val pages = screen.findViewById<ViewGroup>(R.id.view_pager).getChildAt(0) as RecyclerView
        (pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView).getChildAt(1).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(RecommVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals(listOf("video000002", "7012", "home"), listOf("videoId", "id", "mode").map(player::getStringExtra))
    }
}
