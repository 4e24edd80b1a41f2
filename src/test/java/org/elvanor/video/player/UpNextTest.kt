package org.elvanor.video.player

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The up-next lists of the recommended and the news players: filled as their server answers fill them
 * (no server answers here), a tapped video opens the player of that video.
 */
@RunWith(AppTestRunner::class)
class UpNextTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen's own request ends unanswered first; an answer leaves the player's lists shown. */
    private fun BaseVideoPlayerActivity.unanswered() {
        val root = findViewById<LoadingLayout>(R.id.loading_layout_root)
        var waits = 0
        while (!root.b() && waits++ < 300) { idle(); Thread.sleep(50) }
        root.h()
    }

    /** Taps the row at [position] of the player's list below it. */
    private fun BaseVideoPlayerActivity.tapRow(position: Int) {
        val list: RecyclerView = d_2.H(bottomFragment)!!
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aTappedRecommendedVideoPlaysInTheArticlesMode() {
        val app = startApp()
        RecommVideoPlayerActivity.start("h5r1", "77", "m")
        val player = Robolectric.buildActivity(RecommVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        player.unanswered()
        // as the article's answer sets the list up, and the videos' answers fill it
        player.playNext.args = Bundle().apply { putString("mode", "m") }
        player.playNext.audioRoom = VideoListBinder(player.bottomFragment, player.sideFragment, player.playerView,
            NextPlayAdapter(false, "Article", 1), NextPlayAdapter(true, type = 2))
        RecommInitPlayNextSuccess(player.playNext).invoke(Video("h5r1"))
        RecommCalcPlayNextListSuccess(player.playNext).invoke(listOf(Video("h5r2"), Video("h5r3")))
        idle()

        player.tapRow(2) // below the playing video's header
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RecommVideoPlayerActivity::class.java.name, next.component!!.className)
        assertEquals("h5r3" to "m", next.getStringExtra("videoId") to next.getStringExtra("mode"))
    }

    @Test
    fun theNewsPostShowsWithItsVideosAndATappedOneOpensItsNews() {
        val app = startApp()
        NewsVideoActivity.start("12", "h5n1")
        val player = Robolectric.buildActivity(NewsVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        player.unanswered()
        // as the post's answer (reloadData) hands it to the list's controller and shows it
        val post = NewsReadData(title = "News", post = NewsReadData.PostBean(id = "12", title = "Post", content = "<p>Body</p>"),
            recommList = listOf(HomeNormalModel.ListBean().apply { id = 31; videoId = "h5n2" },
                HomeNormalModel.ListBean().apply { id = 32; videoId = "h5n3" }))
        val controller = NewsVideoActivity::class.java.getDeclaredField("playController").apply { isAccessible = true }.get(player) as NewsNextPlay
        controller.args = Bundle().apply { putParcelable("newsReadData", post) }
        controller.audioRoom = VideoListBinder(player.bottomFragment, player.sideFragment, player.playerView,
            NewsPlayAdapter("News", false), NewsPlayAdapter("News", true))
        player.showVideoDetail("h5n1")
        idle()

        val list: RecyclerView = d_2.H(player.bottomFragment)!!
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Post", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_video_title).text.toString())
        assertEquals("h5n1", player.playerView.videoId)
        player.tapRow(2)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NewsVideoActivity::class.java.name, next.component!!.className)
        assertEquals("32" to "h5n3", next.getStringExtra("id") to next.getStringExtra("videoId"))
    }

    @Test
    fun aRecommendedListThatFailsToLoadOffersItsRetry() {
        val app = startApp()
        RecommVideoPlayerActivity.start("h1e1", "78", "m")
        val player = Robolectric.buildActivity(RecommVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        player.unanswered()
        player.playNext.audioRoom = VideoListBinder(player.bottomFragment, player.sideFragment, player.playerView,
            NextPlayAdapter(false, "Article", 1), NextPlayAdapter(true, type = 2))
        // the requests of the video and of its list both fail, as they do offline
        RecommInitPlayNextError(player.playNext).invoke(-1)
        RecommCalcPlayNextListError(player.playNext).invoke(-1)
        idle()

        val loading: LoadingLayout = d_2.D(player.bottomFragment)!!
        assertTrue(loading.isErrorShown)
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
    }
}
