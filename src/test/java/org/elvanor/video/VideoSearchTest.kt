package org.elvanor.video

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The video tab's search: a keyword finds the channel's videos page after page, and a tapped row opens its video. */
@RunWith(AppTestRunner::class)
class VideoSearchTest {

    @Test
    fun aKeywordsResultsShowPageAfterPageAndATappedOneOpensItsVideo() {
        val app = startApp()
        openVideoTab().requireActivity().findViewById<View>(org.elvanor.cag.R.id.iv_video_search).performClick()
        val screen = Robolectric.buildActivity(VideoSearchActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        screen.findViewById<SearchView>(R.id.search_view).setQuery("grace", true)
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { (list.adapter?.itemCount ?: 0) > 0 }
        // the phone's pages hold ten videos: the seventeen with "grace" come in two
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(listOf("Morning hymn of grace", "Sermon on grace"), rowTitles(list).take(2))
        pullForMore(screen.findViewById(R.id.refresh_layout))
        awaitServer { list.adapter!!.itemCount > 10 }
        assertEquals(17, list.adapter!!.itemCount)
        assertEquals("Grace at rest", rowTitles(list).last())

        list.getChildAt(16).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(SingleVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("video000024", player.getStringExtra("videoId"))
    }
}
