package org.elvanor.video

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.vimeoApi.VimeoCache
import org.elvanor.cag.app.MainActivity
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.player.ListVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A page of the video tab with several playlists: their rows show their videos, and a tap plays one in its playlist. */
@RunWith(AppTestRunner::class)
class CategoryRowVideoTest {

    @Test
    fun aVideoOfARowPlaysInItsPlaylist() {
        val app = startApp()
        // the playlists' first pages as kept from an earlier visit (no server answers here)
        VimeoCache.dueCache.put("album_91301", GsonUtils.toJson((1..3).map { Video("91301$it").apply { title = "H13 a$it" } }))
        VimeoCache.dueCache.put("album_91302", GsonUtils.toJson((1..2).map { Video("91302$it").apply { title = "H13 b$it" } }))
        val page = Gson().fromJson("""{"title":"Music","childList":[{"title":"Hymns","listId":"91301"},
            {"title":"Songs","listId":"91302"}]}""", VideoHomeModel.ListBean::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // as the tab's pager makes the page of an entry with several playlists
        val fragment = MultiVideoPagerFragment.newInstance(page.childList)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)

        val videos = rows.getChildAt(0).findViewById<RecyclerView>(R.id.rv_list)
        videos.measure(0, 0); videos.layout(0, 0, 1000, 2000)
        assertEquals(3, videos.adapter!!.itemCount)
        videos.getChildAt(1).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ListVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("913012", player.getStringExtra("videoId"))
        assertEquals("91301", player.getStringExtra("playlistId"))
    }
}
