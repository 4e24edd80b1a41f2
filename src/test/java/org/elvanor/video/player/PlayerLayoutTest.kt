package org.elvanor.video.player

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.awaitServer
import org.elvanor.video.upNextTitles
import org.elvanor.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The playlist player on a tablet: the side list follows the turns of the screen; the back arrow closes the player. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
class PlayerLayoutTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSideListFollowsTurnsAndTheBackArrowCloses() {
        val app = startApp()
        ListVideoPlayerActivity.startThis("h13side", "PLh13side")
        val built = Robolectric.buildActivity(ListVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val player = built.get()
        idle()
        assertFalse(player.sideFragment!!.isHidden) // the up-next list beside the player, in landscape

        RuntimeEnvironment.setQualifiers("sw600dp-w800dp-h1280dp-port")
        built.configurationChange()
        idle()
        assertTrue(player.sideFragment!!.isHidden) // below the player only, in portrait

        player.findViewById<View>(R.id.iv_delete_back).performClick()
        idle()
        assertTrue(player.isFinishing)
    }

    /** Turned upright, the list below the player shows the rest of the playlist again, under the playing video. */
    @Test
    fun turnedUprightTheListBelowShowsThePlaylist() {
        val app = startApp()
        ListVideoPlayerActivity.startThis("video000002", "PLvideo01")
        val built = Robolectric.buildActivity(ListVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val list: RecyclerView = d_2.H(built.get().bottomFragment)!!
        awaitServer { (list.adapter as NextPlayAdapter?)?.items?.size == 3 }
        assertEquals(1, list.adapter!!.itemCount) // in landscape the playing video alone, the rest beside the player
        val inserted = mutableListOf<Pair<Int, Int>>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })

        RuntimeEnvironment.setQualifiers("sw600dp-w800dp-h1280dp-port")
        built.configurationChange()
        idle()
        assertEquals(listOf(1 to 3), inserted) // the list is told of the three rows it gains below the header
        assertEquals(listOf("Song of the river", "Light on the mountain", "Evening prayer", "Morning hymn of grace"), upNextTitles(list))
    }
}
