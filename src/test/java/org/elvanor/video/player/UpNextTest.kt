package org.elvanor.video.player

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.startApp
import org.elvanor.video.awaitServer
import org.elvanor.video.upNextTitles
import org.elvanor.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The up-next lists of the recommended and the news players, filled from the stand-in's recommendations and news: a tapped
 * video opens the player of that video; a list that fails to load offers its retry.
 */
@RunWith(AppTestRunner::class)
class UpNextTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen's own request ends in its error (the stand-in holds no recommendations for the article); the player's lists are shown. */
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
        VideoApi.enabled = true // the YouTube platform
        RecommVideoPlayerActivity.start("video000001", "301", "m")
        val player = Robolectric.buildActivity(RecommVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // the article's other videos (302, 303) below the playing one
        val list: RecyclerView = d_2.H(player.bottomFragment)!!
        awaitServer { list.adapter?.itemCount == 3 && player.playerView.videoId == "video000001" }
        assertEquals(listOf("Morning hymn of grace", "Song of the river", "Sermon on hope"), upNextTitles(list))

        player.tapRow(2)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RecommVideoPlayerActivity::class.java.name, next.component!!.className)
        assertEquals(Triple("video000005", "303", "m"), Triple(next.getStringExtra("videoId"), next.getStringExtra("id"), next.getStringExtra("mode")))
    }

    @Test
    fun theNewsPostShowsWithItsGroupAndATappedOneOpensItsNews() {
        val app = startApp()
        NewsVideoActivity.start("802", "video000006")
        val player = Robolectric.buildActivity(NewsVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list: RecyclerView = d_2.H(player.bottomFragment)!!
        awaitServer { list.adapter?.itemCount == 2 }
        // the post, then the other video news of its group
        assertEquals(listOf("Flood helpers", "Harvest in the hills"), upNextTitles(list))
        assertEquals("video000006", player.playerView.videoId)
        player.tapRow(1)
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NewsVideoActivity::class.java.name, next.component!!.className)
        assertEquals("803", next.getStringExtra("id"))
    }

    @Test
    fun aRecommendedListThatFailsToLoadOffersItsRetry() {
        val app = startApp()
        RecommVideoPlayerActivity.start("h1e1", "78", "m")
        val player = Robolectric.buildActivity(RecommVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        player.unanswered()
        player.playNext.audioRoom = VideoListBinder(player.bottomFragment, player.sideFragment, player.playerView,
            NextPlayAdapter(false, "Article", 1), NextPlayAdapter(true, type = 2))
        // the requests of the video and of its list both fail, as they do offline (the stand-in holds every video it names)
        RecommInitPlayNextError(player.playNext).invoke(-1)
        RecommCalcPlayNextListError(player.playNext).invoke(-1)
        idle()

        val loading: LoadingLayout = d_2.D(player.bottomFragment)!!
        assertTrue(loading.isErrorShown)
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
    }
}
