package org.elvanor.audio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music.PlaybackController
import com.service.MusicService
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The player's play queue (a bottom sheet on phones, a popup on tablets): its rows, tapping one, clearing one. */
@RunWith(AppTestRunner::class)
class PlayerQueueTest {

    private val tracks = (1..3).map { Track(rowId = "pq-r$it", id = "pq-t$it", title = "Song $it", type = "hymn", albumTitle = "Psalms") }
    private lateinit var service: MusicService
    private var screen: ActivityController<AudioPlayerActivity>? = null

    private fun openPlayer(): AudioPlayerActivity {
        val app = startApp()
        AudioDataConfig.getInstance()
        service = bindMusicService(app)
        screen = playAndOpenPlayer(service, tracks, 1, "pq-album", "Psalms|Book 1")
        return screen!!.get()
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return list
    }

    @After
    fun close() {
        closePlayer(screen)
    }

    @Test
    fun queueSheetPlaysATappedRowAndClearsARowFromTheQueue() {
        val player = openPlayer()
        player.albumPage!!.findViewById<View>(R.id.iv_player_queue).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("Psalms", sheet.findViewById<TextView>(R.id.tv_playlist_title).text.toString())
        val list = laidOut(sheet.findViewById(R.id.rv_playlist))
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("pq-r3", PlaybackController.getCurrentTrack().rowId)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_audio_clear).performClick()
        assertEquals(listOf("pq-r2", "pq-r3"), PlaybackController.getQueue().map { it.rowId })
        assertEquals("pq-r3", PlaybackController.getCurrentTrack().rowId)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun onATabletTheQueuePopupListsTheQueue() {
        val player = openPlayer()
        player.albumPage!!.findViewById<View>(R.id.iv_player_queue).performClick()
        val popup = player.playlistPopup!!
        assertEquals("Psalms", popup.titleView!!.text.toString())
        val list = laidOut(popup.recyclerView!!)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Song 2", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString())
        popup.k()
    }
}
