package org.elvanor.audio

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MusicBinder
import app.music.PlaybackController
import com.service.MusicService
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.sharedialog.ShareBottomDialog
import org.robolectric.Robolectric
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** A track's own actions: tapping it in its album plays it; its MV icon plays its video; the player's share button shares its link. */
@RunWith(AppTestRunner::class)
class TrackRowActionsTest {

    private fun screen(): AudioTimingActivity {
        startApp()
        return Robolectric.buildActivity(AudioTimingActivity::class.java).setup().get()
    }

    @Test
    fun tappingAnAlbumsTrackPlaysItAndTheNotificationShowsIt() {
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        startApp()
        // mounted, as on a phone (unmounted, the app's start moves the old top-level music folder's files away in the background)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val source = AudioDataSource.getInstance()
        // Downloaded tracks whose files are on the device: nothing is fetched.
        val tracks = (1..2).map { Track(rowId = "tap-r$it", id = "tap-t$it", albumId = "tap-a1", title = "Psalm $it", type = "hymn", lan = source.language, downloaded = 2, offlineName = "tap-$it.mp3") }
        tracks.forEach { File(SongDownloadHelper.getInstance().getTrackFilePath(it)).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) } }
        source.saveTracks(tracks)
        val album = Album(rowId = "tap-a1", id = "tap-a1", title = "Psalms", category = "hymn")
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("album", album)).setup().get()
        try {
            var waits = 0
            while (detail.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            val list = detail.findViewById<RecyclerView>(R.id.rv_list)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1600)
            val service = PlaybackController.service!! // bound by the screen
            val played = service.stateSync.c

            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            // The playback thread opens the track, then the service's work runs on the main thread.
            val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            waits = 0
            while (manager.allNotifications.isEmpty() && waits++ < 100) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

            assertEquals("tap-r2", PlaybackController.getCurrentTrack().rowId)
            assertEquals("tap-a1", PlaybackController.getPlaylistId())
            // The track change started a new played-time count.
            assertNotSame(played, service.stateSync.c)
            assertEquals("Psalm 2", manager.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        } finally {
            PlaybackController.service = null
        }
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
            AppUtils.isFastClick() // the share skips taps under 500 ms after the last one seen, an earlier test's too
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
