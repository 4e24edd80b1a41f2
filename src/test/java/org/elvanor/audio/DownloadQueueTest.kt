package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadManager.getInstance
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** "My music" → download manager: the queued downloads; a row's cancel button asks, then drops it; tapping a failed one starts it again. */
@RunWith(AppTestRunner::class)
class DownloadQueueTest {

    private lateinit var screen: DownloadQueueActivity
    private lateinit var list: RecyclerView

    @Before
    fun openQueueWithOneJob() {
        startApp()
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        TaskManager.instance = null
        val track = Track(rowId = "dq-1", id = "id-dq-1", albumId = "shxg", title = "Hymn dq-1", type = "shxg", lan = AudioDataSource.getInstance().language, lowUrl = "dq/1.mp3")
        // As a track's download queues it (IDownloadManager.download; no network here: the download fails).
        TaskManager.getInstance().add(DownloadJob(track).apply { url = track.lowUrl }, false)
        // As the "my music" page's download row opens it (NavClickListener 3).
        screen = Robolectric.buildActivity(DownloadQueueActivity::class.java, Intent()).setup().get()
        list = screen.findViewById(R.id.rv_download_list)
        lay()
    }

    private fun lay() {
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
    }

    @Test
    fun cancellingAJobAsksThenDropsIt() {
        assertEquals("Hymn dq-1", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        val removed = mutableListOf<Pair<Int, Int>>()
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart to itemCount }
        })

        list.getChildAt(0).findViewById<View>(R.id.btn_cancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        lay()

        assertEquals(listOf(0 to 1), removed) // the list is told of its one row that went
        assertEquals(0, TaskManager.getInstance().jobCount)
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.nothing_download_view).visibility)
    }

    @Test
    fun tappingAFailedJobKeepsItQueued() {
        list.getChildAt(0).performClick()
        lay()

        assertEquals(1, TaskManager.getInstance().jobCount)
        assertEquals(1, list.childCount)
    }
}
