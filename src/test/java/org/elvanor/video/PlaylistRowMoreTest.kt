package org.elvanor.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** A page of the video tab with several playlists: a row's "more" shows the rest of its row and its "show all"; a reused row shows its new playlist's title. */
@RunWith(AppTestRunner::class)
class PlaylistRowMoreTest {

    @Test
    fun aRowsMoreShowsItsWholeRowAndShowAll() {
        startApp()
        val tab = openVideoTab()
        // the page of "Hymns" (two playlists, the second of twelve videos), as the tab's pager makes it
        val page = MultiVideoPagerFragment.newInstance(tab.homeModel!!.list.single { it.title == "Hymns" }.childList)
        tab.requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // both playlists come from the stand-in: the page's rows laid out once they are there
        awaitServer { rows.measure(0, 0); rows.layout(0, 0, 1000, 8000); rows.childCount > 1 }
        val row = rows.getChildAt(1) as ViewGroup
        val videos = row.findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { (videos.adapter?.itemCount ?: 0) > 0 }
        fun own(id: Int) = row.children.first { it.id == id }
        assertEquals("Songs and prayers", (own(R.id.tv_playlist_title) as TextView).text.toString())
        assertEquals(5, videos.adapter!!.itemCount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(own(R.id.iv_action_more).visibility, own(R.id.tv_video_showAll).visibility))

        own(R.id.iv_action_more).performClick()
        awaitServer { videos.adapter!!.itemCount == 10 } // the list's diff runs on its own thread
        assertEquals(10, videos.adapter!!.itemCount)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(own(R.id.iv_action_more).visibility, own(R.id.tv_video_showAll).visibility))

        // the row bound again for the first playlist, as a scrolled list reuses it
        rows.adapter!!.bindViewHolder(rows.getChildViewHolder(row), 0)
        assertEquals("Morning hymns", (own(R.id.tv_playlist_title) as TextView).text.toString())
    }
}
