package org.elvanor.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.vimeoApi.VimeoCache
import org.elvanor.cag.app.MainActivity
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A page of the video tab with several playlists: a row's "more" shows the rest of its row and its "show all"; a reused row shows its new playlist's title. */
@RunWith(AppTestRunner::class)
class PlaylistRowMoreTest {

    @Test
    fun aRowsMoreShowsItsWholeRowAndShowAll() {
        startApp()
        // the playlists' first pages as the app keeps them for Vimeo playlists (no server here)
        VimeoCache.dueCache.put("album_8801", GsonUtils.toJson((1..12).map { Video("m$it").apply { title = "Video m$it" } }))
        VimeoCache.dueCache.put("album_8802", GsonUtils.toJson(listOf(Video("n1"))))
        val entry = Gson().fromJson("""{"title":"Films","childList":[{"title":"A","listId":"8801"},{"title":"B","listId":"8802"}]}""", VideoHomeModel.ListBean::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = MultiVideoPagerFragment.newInstance(entry.childList)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        fun settle() = repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); rows.measure(0, 0); rows.layout(0, 0, 1000, 8000) }
        settle()
        val row = rows.getChildAt(0) as ViewGroup
        val videos = row.findViewById<RecyclerView>(R.id.rv_list)
        fun own(id: Int) = row.children.first { it.id == id }
        assertEquals(5, videos.adapter!!.itemCount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(own(R.id.iv_action_more).visibility, own(R.id.tv_video_showAll).visibility))

        own(R.id.iv_action_more).performClick()
        settle()
        assertEquals(10, videos.adapter!!.itemCount)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(own(R.id.iv_action_more).visibility, own(R.id.tv_video_showAll).visibility))

        // the row bound again for the next playlist, as a scrolled list reuses it
        rows.adapter!!.bindViewHolder(rows.getChildViewHolder(row), 1)
        assertEquals("B", (own(R.id.tv_playlist_title) as TextView).text.toString())
    }
}
