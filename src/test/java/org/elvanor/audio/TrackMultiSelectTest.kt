package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import com.blankj.utilcode.util.d0_2
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadManager.getInstance
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs

/** An album's multi-select: the tapped tracks go into a song sheet, or are downloaded. */
@RunWith(AppTestRunner::class)
class TrackMultiSelectTest {

    private lateinit var screen: AudioMultipleChoiceActivity
    private lateinit var list: RecyclerView

    @Before
    fun openWithTheAlbumsTracks() {
        startApp()
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        TaskManager.instance = null
        DownloadManager.instance = null // these keep the DAOs of the database they were made with
        IDownloadManager.instance = null
        val source = AudioDataSource.getInstance()
        val tracks = (1..2).map { Track(rowId = "ms-$it", id = "id-ms-$it", albumId = "ms-album", title = "Track $it", type = "reading", lan = source.language, lowUrl = "ms/$it.mp3") }
        source.saveTracks(tracks)
        // As the album screen's multi-select icon opens it (AudioDetailActivity, R.id.iv_multi_select).
        AudioMethodUtil.getInstance().selectedTracks = ArrayList(tracks)
        val intent = Intent().putExtra("multipleChoiceType", 0).putExtra("sheetId", "")
        screen = Robolectric.buildActivity(AudioMultipleChoiceActivity::class.java, intent).setup().get()
        list = screen.findViewById(R.id.recycler_view)
        lay(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }


    @Test
    fun tappedTrackGoesIntoTheChosenSheet() {
        val mine = AudioRoomProvider.getMineDataSource()
        mine.saveSongSheets(listOf(SongSheet(id = "ms-sheet", title = "Evening", lan = AudioDataSource.getInstance().language)))

        screen.findViewById<View>(R.id.iv_add).performClick()
        ShadowLooper.idleMainLooper()
        val sheets = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_playlist)
        sheets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        sheets.layout(0, 0, 1080, 1600)
        // The sheets listed, the default one first.
        (0 until sheets.childCount).map { sheets.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_sheet_name).text == "Evening" }.performClick()

        assertEquals(listOf("ms-2"), mine.getUnsyncedSongSheetLists().filter { it.sheetId == "ms-sheet" }.map { it.trackId })
    }

    @Test
    fun tappedTrackIsQueuedForDownload() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(d0_2.r())
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 shl 20, 1 shl 20, 1 shl 20) // room for it

        screen.findViewById<View>(R.id.iv_download).performClick()
        // The quality question; the low quality is chosen.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // The job is queued on an IO thread.
        var waits = 0
        while (TaskManager.getInstance().jobCount == 0 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals("ms-2", TaskManager.getInstance().getJob(0).id)
    }
}
