package org.elvanor.video

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.player.ListVideoPlayerActivity
import org.elvanor.video.player.videoId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A page of the video tab with several playlists: their rows show their videos; a tap plays one in its playlist, with its details and what comes next. */
@RunWith(AppTestRunner::class)
class CategoryRowVideoTest {

    @Test
    fun aVideoOfARowPlaysInItsPlaylist() {
        val app = startApp()
        val tab = openVideoTab()
        // the page of "Hymns" (two playlists), as the tab's pager makes it
        val page = MultiVideoPagerFragment.newInstance(tab.homeModel!!.list.single { it.title == "Hymns" }.childList)
        tab.requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { rows.measure(0, 0); rows.layout(0, 0, 1000, 4000); rows.childCount > 0 }
        val videos = rows.getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { (videos.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Morning hymn of grace", "Song of the river", "Light on the mountain", "Evening prayer"), rowTitles(videos))
        videos.getChildAt(1).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ListVideoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("video000002" to "PLvideo01", started.getStringExtra("videoId") to started.getStringExtra("playlistId"))

        val player = Robolectric.buildActivity(ListVideoPlayerActivity::class.java, started).setup().get()
        val list: RecyclerView = d_2.H(player.bottomFragment)!!
        awaitServer { list.adapter?.itemCount == 4 } // its header and the playlist's three other videos, from two requests
        // the player is handed the video (its web page plays it on a device); the header shows its details, then the rest of the playlist
        assertEquals("video000002", player.playerView.videoId)
        list.measure(0, 0); list.layout(0, 0, 1000, 20000)
        val header = list.getChildAt(0)
        assertEquals("Song of the river", header.findViewById<TextView>(R.id.tv_video_title).text.toString())
        assertEquals("Voices by the river at noon.", header.findViewById<TextView>(R.id.tv_video_description_full).text.toString())
        assertEquals(listOf("Light on the mountain", "Evening prayer", "Morning hymn of grace"),
            (1 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
    }
}
