package org.elvanor.video.sync

import com.blankj.utilcode.util.PreferencesDelegate
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.startApp
import org.elvanor.video.awaitServer
import org.elvanor.video.db.VideoDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import server.StandInServer

/** The video playlist sync of a signed-in user (VideoSync.requestSyncVideo) with the stand-in: sent, kept there, and given back to a cleared app. */
@RunWith(AppTestRunner::class)
class RequestSyncVideoTaskTest {

    private val app by lazy { startApp() }
    private val dao by lazy { VideoDb.getInstance(app).playlistDao() }

    @After
    fun forgetTheUser() = UserContext.logout()

    /** Runs the sync as the app does and waits for its end. */
    private fun sync() {
        var ended = false
        VideoSync.requestSyncVideo(false, { ended = true }, { ended = true })
        awaitServer { ended }
        assertFalse(VideoSync.syncPending)
    }

    /** What a cleared app has: no playlists, no sync version. */
    private fun clearAppData() {
        dao.deleteAllStatement.run { val all = acquire(); try { all.executeUpdateDelete() } finally { release(all) } }
        var version: Int by PreferencesDelegate("video_v", -1, "sync_manager")
        version = -1
    }

    @Test
    fun aClearedAppGetsItsPlaylistsBackFromTheSync() {
        val lan = AppUtils.getApiLang()
        UserContext.saveUser(User(userId = "video-sync@example.org", status = 1))
        UserRepository.allowSync = true
        StandInServer.kept.keys.removeIf { it.startsWith("video.") } // this machine's user's store starts empty
        clearAppData()
        // a playlist made and a video kept to watch later, both not yet sent
        dao.insert(CustomPlaylist("vs-mine", "Sync mine", lan, "video000001|video000005", 3))
        dao.insert(CustomPlaylist("WatchLater_$lan", "", lan, "video000003", 3))
        sync()
        assertEquals(listOf(0, 0), dao.getAllPlaylists().map { it.status })

        // changed once in sync: the stand-in answers "nothing new", and what was sent is marked synced
        dao.update(dao.find("vs-mine")!!.apply { videoIds = "video000001|video000005|video000009"; status = 1 })
        sync()
        assertEquals(0, dao.find("vs-mine")!!.status)

        clearAppData()
        sync()
        assertEquals(listOf("WatchLater_$lan" to "video000003", "vs-mine" to "video000001|video000005|video000009"),
            dao.getAllPlaylists().sortedBy { it.id }.map { it.id to it.videoIds })
    }
}
