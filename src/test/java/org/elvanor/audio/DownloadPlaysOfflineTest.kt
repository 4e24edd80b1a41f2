package org.elvanor.audio

import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.AppHelper
import app.music.PlaybackController
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.d0_2
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.getTrack
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.plan.PlanViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import server.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/** A track of the stand-in's album downloaded from its row's "more" menu: stored (its file, its row marked downloaded), then played from that file with the network and the stand-in gone. */
@RunWith(AppTestRunner::class)
class DownloadPlaysOfflineTest {

    /** Waits (up to 10 s, idling the main looper, its clock going on by [step] ms each time) until [done]. */
    private fun await(step: Long = 0, done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS) }
    }

    @Test
    fun aDownloadedTrackIsStoredAndPlaysOffline() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(d0_2.r())
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 20, 1 shl 20) // room for it
        val home = openAudioTab()
        SPUtils.getInstance("").put("audition_download_quality", 0) // the quality asked each time (an earlier test may have stored one)
        DownloadManager.instance = null // these keep the DAOs of the database they were made with
        IDownloadManager.instance = null
        TaskManager.instance = null
        // The readings row's first album, its tracks from the stand-in.
        val detail = openAlbum(home, 4, 0)
        val data = StandInServer.data
        try {
            val list = detail.findViewById<RecyclerView>(R.id.rv_list)
            val track = detail.tracks[0]
            // The row's "more" menu (it follows the track's stored row, read on Room's query thread), its download, the quality asked: low.
            PlanViewUtils.findThreeDotIcon(rowAt(list, 0)).performClick()
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            AppHelper.findDownloadButton(ShadowDialog.getLatestDialog() as AudioDetailMoreDialog).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The download library fetches the tone from the stand-in and hands its completion to the main looper in timed batches; the track is stored on an IO thread.
            val stored = { AudioDataBase.database.trackDao().getTrack(track.rowId) }
            await(20) { stored()?.downloaded == 2 && detail.tracks[0].downloaded == 2 }
            assertEquals(2 to 1, stored()!!.let { it.downloaded to it.downloadQuality })
            val file = File(SongDownloadHelper.getInstance().getTrackFilePath(stored()!!))
            assertEquals(track.sizeLow, file.length()) // the stand-in's whole tone

            // No network, and the stand-in has nothing to give: the row's tap plays the stored file.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            StandInServer.data = File("target/no-data")
            rowAt(list, 0).itemView.performClick()
            val player = { PlaybackController.service?.player?.exoPlayer }
            // (the player's own thread goes on with the clock)
            await(20) { player()?.isPlaying == true }
            assertTrue(player()!!.isPlaying)
            assertEquals(track.rowId, PlaybackController.getCurrentTrack().rowId)
            assertEquals(file.path, player()!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        } finally {
            StandInServer.data = data
            stopPlayback()
            closeOpenedScreens()
        }
    }
}
