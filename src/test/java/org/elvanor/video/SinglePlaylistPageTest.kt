package org.elvanor.video

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.cag.app.MainActivity
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.player.ListVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A page of the video tab with one playlist: its pages of videos are listed one after another, and a tap plays one in the playlist. */
@RunWith(AppTestRunner::class)
class SinglePlaylistPageTest {

    @Test
    fun thePlaylistsPagesAreListedAndAVideoPlaysInIt() {
        val app = startApp()
        val entry = Gson().fromJson("""{"title":"Hymns","childList":[{"title":"Hymns","listId":"PLh1single"}]}""", VideoHomeModel.ListBean::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // as the tab's pager makes the page of an entry with one playlist
        val page = SingleVideoPagerFragment.newInstance(entry.childList)
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // the playlist's pages as the server's answers hand them on (no server answers here)
        fun answer(token: String, vararg ids: String) = page.success(PlaylistData().apply {
            videos.addAll(ids.map { Video(it).apply { title = "Video $it" } }); this.token = token })
        answer("next", "h1s1", "h1s2")
        answer("", "h1s3")
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // the list works out the change off the main thread
        var waits = 0
        while (rows.adapter!!.itemCount < 3 && waits++ < 100) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        rows.measure(0, 0); rows.layout(0, 0, 1000, 4000)
        assertEquals(listOf("Video h1s1", "Video h1s2", "Video h1s3"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        rows.getChildAt(2).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(ListVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("h1s3" to "PLh1single", player.getStringExtra("videoId") to player.getStringExtra("playlistId"))
    }
}
