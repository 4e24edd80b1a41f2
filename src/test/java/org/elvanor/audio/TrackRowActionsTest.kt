package org.elvanor.audio

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MusicBinder
import app.music.PlaybackController
import com.blankj.utilcode.util.Utils
import com.service.MusicService
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.lorsavan.sharedialog.ShareBottomDialog
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A track's own actions: its MV icon plays its video; the player's share button shares its link. */
@RunWith(AppTestRunner::class)
class TrackRowActionsTest {

    private fun screen(): AudioTimingActivity {
        Utils.init(RuntimeEnvironment.getApplication())
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        return Robolectric.buildActivity(AudioTimingActivity::class.java).setup().get()
    }

    @Test
    fun mvIconOpensTheTracksVideo() {
        val activity = screen()
        val adapter = AudioDetailAdapter(false)
        adapter.setTrackList(arrayListOf(Track(rowId = "mv-r1", id = "mv-t1", title = "Hymn", videoId = "mv-video-1")))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val holder = adapter.onCreateViewHolder(list, AudioDetailAdapter.TYPE_TRACK)
        adapter.bindViewHolder(holder, 0)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        holder.itemView.findViewById<android.view.View>(R.id.iv_mv).performClick()

        val next: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SingleVideoPlayerActivity::class.java.name, next.component!!.className)
        assertEquals("mv-video-1", next.getStringExtra("videoId"))
    }

    @Test
    fun playerShareButtonSharesThePlayingTracksLink() {
        screen()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(service.playbackThread!!.looper).pause()
        shadowOf(service.queueThread!!.looper).pause()
        PlaybackController.service = (service.onBind(null) as MusicBinder).service
        try {
            val track = Track(rowId = "share-r1", id = "share-t1", title = "Psalm", share = "https://example.org/s/1")
            // The queue as the playback thread leaves it once the track is open.
            service.playlist = arrayListOf(track)
            service.position = 0
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

            AudioQuickActionListener(0).onClick(null)

            val chooser = (ShadowDialog.getLatestDialog() as ShareBottomDialog).shareIntentFactory
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
            assertEquals("https://example.org/s/1", send.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            PlaybackController.service = null
        }
    }
}
