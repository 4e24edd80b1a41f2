package org.elvanor.audio.DownloadManager

import app.scan.DownloadTask
import com.liulishuo.filedownloader.util.FileDownloadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.TrackUpdate
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.getTrack
import org.elvanor.audio.AudioRoom.deleteById
import org.elvanor.audio.AudioRoom.insertDownloadJob
import org.elvanor.audio.AudioRoom.syncTrackToDB
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import java.io.File

/** A finished download: the queued job leaves the queue and the database, its file takes its place, the track is marked downloaded with its quality. */
@RunWith(AppTestRunner::class)
class DownloadCompletionTest {

    @Before
    fun openFreshDatabase() {
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        IDownloadManager.instance = null
        TaskManager.instance = null
        // mounted, as on a phone (unmounted, the app's start moves the old top-level music folder's files away in the background)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    private fun downloaded(rowId: String): Track? = AudioDataBase.database.trackDao().getTrack(rowId)

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    /** The task as the download library reports it finished: its id is the one the library gave at start. */
    private fun finished(downloadId: Int) = DownloadTask("u").also { task ->
        DownloadTask::class.java.getDeclaredField("id").apply { isAccessible = true }.setInt(task, downloadId)
    }

    @Test
    fun completedJobMarksTrackDownloaded() {
        val lan = AppUtils.getApiLang()
        val high = Track(rowId = "r1", id = "t1", albumId = "a1", title = "Psalm", name = "psalm", type = "reading",
            sizeHigh = 5, sizeLow = 3, lan = lan)
        val low = high.copy(rowId = "r2", id = "t2", title = "Hymn", name = "hymn")
        // A track downloaded before whose file the server has since renamed and changed (state 3).
        val renamed = high.copy(rowId = "r3", id = "t3", name = "psalm-v2", offlineName = "psalm-v1", downloaded = 3)
        val oldFile = File(AudioFileHelper.getExternalRecitationTrackPath(renamed, true)).apply { parentFile!!.mkdirs(); writeText("old") }
        AudioDataSource.getInstance().saveTracks(listOf(high, low, renamed))
        val jobs = listOf(high to 5, low to 3, renamed to 5).mapIndexed { i, (track, size) ->
            DownloadJob(track).apply { this.size = size; downloadId = 40 + i; url = "u$i" }
        }
        val queue = TaskManager()
        queue.jobs!!.forEach { queue.getDatabase().deleteById(it.downloadId.toLong()) } // jobs an earlier test left queued
        jobs.forEach { queue.getDatabase().insertDownloadJob(it) }
        val manager = TaskManager() // the queue as the download screen loads it
        assertEquals(listOf(40, 41, 42), manager.jobs!!.map { it.downloadId })

        // The library leaves the finished file at its temporary path.
        jobs.forEach { job -> File(FileDownloadUtils.getTempPath(job.savePath)).apply { parentFile!!.mkdirs(); writeText("audio") } }
        val listener = TaskListener(manager)
        listener.onCompleted(finished(40))
        listener.onCompleted(finished(41))
        listener.onCompleted(finished(42))

        waitFor { listOf("r1", "r2", "r3").all { downloaded(it)?.downloaded == 2 } }
        assertTrue(manager.jobs!!.isEmpty())
        // The job's size tells the quality: the high one gives 2, the low one 1.
        assertEquals(2 to 2, downloaded("r1")!!.let { it.downloaded to it.downloadQuality })
        assertEquals(2 to 1, downloaded("r2")!!.let { it.downloaded to it.downloadQuality })
        assertEquals("Psalm", downloaded("r1")!!.offlineTitle)
        assertTrue(File(jobs[0].savePath).isFile)
        assertFalse(File(FileDownloadUtils.getTempPath(jobs[0].savePath)).exists())
        // The renamed track keeps only its new file, under its new offline name.
        assertTrue(File(jobs[2].savePath).isFile)
        assertFalse(oldFile.exists())
        assertEquals("psalm-v2", downloaded("r3")!!.offlineName)
        // each download's end is handled on its own thread
        waitFor { !IDownloadManager.instance!!.hasDownloadJob("r1") && !IDownloadManager.instance!!.hasDownloadJob("r2") }
        assertFalse(IDownloadManager.instance!!.hasDownloadJob("r1"))
        assertFalse(IDownloadManager.instance!!.hasDownloadJob("r2"))
    }

    @Test
    fun serverRenameGivesDownloadedTrackItsNewOfflineTitle() = runBlocking(Dispatchers.IO) {
        val lan = AppUtils.getApiLang()
        val source = AudioDataSource.getInstance()
        // Downloaded under its old title; the server list already brought the new one.
        source.saveTracks(listOf(Track(rowId = "t5_$lan", id = "t5", albumId = "a5", title = "Psalm 23",
            offlineTitle = "Psalm", type = "reading", lan = lan, downloaded = 2)))
        // Update type 5: a downloaded track's offline copy takes its current title.
        source.syncTrackToDB(null, Album().apply { category = "reading" }, listOf(TrackUpdate("t5", "5")), false)
        assertEquals("Psalm 23", downloaded("t5_$lan")!!.offlineTitle)
    }

    @Test
    fun trackTheServerDeletedLeavesTheDatabaseWhenNotDownloaded() = runBlocking(Dispatchers.IO) {
        val lan = AppUtils.getApiLang()
        val source = AudioDataSource.getInstance()
        source.saveTracks(listOf(Track(rowId = "t6_$lan", id = "t6", albumId = "a6", title = "Psalm 1", type = "reading", lan = lan)))
        // Update type 3 outside the hymns: the server deleted the track.
        source.syncTrackToDB(null, Album().apply { category = "reading" }, listOf(TrackUpdate("t6", "3")), false)
        assertEquals(null, downloaded("t6_$lan"))
    }

    @Test
    fun albumSyncDropsTheTrackTheServerNoLongerLists() {
        val lan = AppUtils.getApiLang()
        val source = AudioDataSource.getInstance()
        source.saveTracks(listOf(Track(rowId = "t7_$lan", id = "t7", albumId = "a7", title = "Psalm 2", type = "reading", lan = lan)))
        val album = Album(rowId = "a7$lan", id = "a7", title = "Readings", category = "reading", lan = lan)
        // The server's list of the album now holds t8 alone.
        val listed = Track(rowId = "t8_$lan", id = "t8", albumId = "a7", title = "Psalm 3", type = "reading", lan = lan)
        source.syncTrackToDB(arrayListOf("t8_$lan"), listOf(listed), album, true)
        waitFor { downloaded("t7_$lan") == null && downloaded("t8_$lan") != null }
        assertEquals(null, downloaded("t7_$lan"))
        assertEquals("Psalm 3", downloaded("t8_$lan")!!.title)
    }
}
