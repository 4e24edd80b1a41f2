package org.elvanor.video

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.player.ListVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A page of the video tab with one playlist: its pages of videos are listed one after another, and a tap plays one in the playlist. */
@RunWith(AppTestRunner::class)
class SinglePlaylistPageTest {

    @Test
    fun thePlaylistsPagesAreListedAndAVideoPlaysInIt() {
        val app = startApp()
        val tab = openVideoTab()
        // the page of "Stories" (one playlist of sixteen videos), as the tab's pager makes it
        val page = SingleVideoPagerFragment.newInstance(tab.homeModel!!.list.single { it.title == "Stories" }.childList)
        tab.requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(10, rows.adapter!!.itemCount)
        pullForMore(page.requireView().findViewById(R.id.refresh_layout))
        awaitServer { rows.adapter!!.itemCount > 10 }
        val titles = rowTitles(rows)
        assertEquals(16, titles.size)
        assertEquals(listOf("Sermon on grace", "Grace in the kitchen"), titles.take(2))
        assertEquals("Grace at rest", titles.last())

        rows.getChildAt(15).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ListVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("video000024" to "PLvideo03", player.getStringExtra("videoId") to player.getStringExtra("playlistId"))
    }
}
