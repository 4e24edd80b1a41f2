package org.elvanor.video

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.home.awaitLoadError
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The video tab's search: a keyword's results show as rows, and a tapped row opens its video. */
@RunWith(AppTestRunner::class)
class VideoSearchTest {

    @Test
    fun aKeywordsResultsShowAndATappedOneOpensItsVideo() {
        val app = startApp()
        val screen = Robolectric.buildActivity(VideoSearchActivity::class.java, Intent(app, VideoSearchActivity::class.java).putExtra("channelId", "UC7")).setup().get()
        screen.findViewById<SearchView>(R.id.search_view).setQuery("grace", true)
        awaitLoadError(screen.findViewById<LoadingLayout>(R.id.loading_layout))
        // the search's answer, handed to the screen where the request's success gives it (no server answers here)
        val page = PlaylistData().apply { listOf("s9h3-v1" to "Grace one", "s9h3-v2" to "Grace two").forEach { (id, name) -> videos.add(Video(id).apply { title = name }) } }
        VideoSearchActivity::class.java.getDeclaredMethod("showPage", PlaylistData::class.java).apply { isAccessible = true }.invoke(screen, page)

        val list = screen.findViewById<RecyclerView>(R.id.rv_list).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        assertEquals(listOf("Grace one", "Grace two"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        list.getChildAt(1).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(SingleVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("s9h3-v2", player.getStringExtra("videoId"))
    }
}
