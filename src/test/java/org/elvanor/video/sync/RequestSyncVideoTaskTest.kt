package org.elvanor.video.sync

import com.blankj.utilcode.util.PreferencesDelegate
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.model.VideoSyncModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.video.db.VideoDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The video playlist sync's answer, written into the video database as VideoSync.requestSyncVideo queues it. */
@RunWith(AppTestRunner::class)
class RequestSyncVideoTaskTest {

    private val dao get() = VideoDb.getInstance(Utils.getApp()).playlistDao()
    private val versionPrefs = PreferencesDelegate("video_v", -1, "sync_manager")
    private val laterPrefs = PreferencesDelegate("unUploadWatchLater", "", "sync_manager")

    /** The database is one instance for the whole run: begin with an empty table. */
    @Before
    fun emptyTable() = dao.getAllPlaylists().forEach(dao::delete)

    /** The task's request with its handlers, as VideoSync builds it (user hex id "PLabc"); the loader is not run. */
    private fun request(saveList: List<CustomPlaylist>, events: MutableList<String>) =
        RequestNoResult<VideoSyncModel, VideoSyncModel>().also {
            RequestSyncVideoTask("u1", hashMapOf(), versionPrefs, false, { events += "success" }, saveList,
                { events += "error" }, laterPrefs, emptyList(), "PLabc").invoke(it)
        }

    @Test
    fun serverPlaylistsReplaceTheLocalOnes() {
        dao.insert(CustomPlaylist("old", "Old", "en", "a", 2))
        var unUploadWatchLater: String by laterPrefs
        unUploadWatchLater = "[pending]"
        val events = mutableListOf<String>()

        request(emptyList(), events).onFinish!!(VideoSyncModel(1, "7", listOf(
            CustomPlaylist("PLabc_en", "Later", "en", "v1|v2", 3), CustomPlaylist("p2", "Mine", "en", "v3", 1))))

        val rows = dao.getAllPlaylists().sortedBy { it.id }
        assertEquals(listOf("WatchLater_en", "p2"), rows.map { it.id })
        assertEquals(listOf(0, 0), rows.map { it.status })
        val version: Int by versionPrefs
        assertEquals(7, version)
        assertEquals("", unUploadWatchLater)
        assertEquals(listOf("success"), events)
        assertFalse(VideoSync.syncPending)
    }

    @Test
    fun nothingNewMarksWhatWasSentSyncedAndAFailureLeavesItAsItWas() {
        dao.insert(CustomPlaylist("WatchLater_en", "Later", "en", "v1", 3))
        dao.insert(CustomPlaylist("p2", "Mine", "en", "v3", 1))
        // requestSyncVideo sends the watch-later list under the server's id <hex>_<lan>
        val saveList = dao.getUnSyncedPlaylists().onEach { if (it.isWatchLater()) it.id = "PLabc_" + it.lan }
        val events = mutableListOf<String>()
        var version: Int by versionPrefs
        version = 5

        request(saveList, events).onError!!(-1, "timeout")
        assertEquals(listOf(1, 3), dao.getAllPlaylists().sortedBy { it.status }.map { it.status })
        assertFalse(VideoSync.syncPending)

        request(saveList, events).onFinish!!(VideoSyncModel(1, "x", null))
        val rows = dao.getAllPlaylists().sortedBy { it.id }
        assertEquals(listOf("WatchLater_en" to 0, "p2" to 0), rows.map { it.id to it.status })
        assertEquals(5, version) // "x" is no version
        assertEquals(listOf("error", "success"), events)
    }
}
