package org.elvanor.more

import android.content.DialogInterface
import android.view.View
import app.joint.JointStore
import app.tasks.JointRegistry
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ThreadUtils
import li.AppRestarter
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.User
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.AudioTrackDao
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.AudioRoom.all
import org.elvanor.audio.AudioRoom.findByRowId
import org.elvanor.audio.AudioRoom.insertDownloadJob
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.awaitToastText
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.lang.ref.SoftReference

/** Settings' "clear app data" for a signed-in user who syncs: the user is logged out and the data cleared, the download records and offline audio too. */
@RunWith(AppTestRunner::class)
class ClearAppDataTest {

    @Test
    fun clearingTheAppDataOfASignedInUserLogsOutAndClears() {
        startApp()
        UserContext.saveUser(User(userId = "u-h5-clear@example.org", status = 1, accountType = 0, firstName = "Cy"))
        UserRepository.allowSync = true
        // a downloaded track (offline audio) and a download of another language still queued
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        IDownloadManager.instance = null // it keeps the DAOs of the database it was made with
        JointRegistry.instance.state = SoftReference(JointStore()) // so do the registry's cached stores (TaskManager), made by an earlier test's clearing
        val audio = AudioDataSource.getInstance()
        audio.saveTracks(listOf(Track(rowId = "j5-offline", id = "id-j5-offline", albumId = "j5-album", title = "Offline", type = "reading",
            lan = audio.language, downloaded = 2, offlineName = "j5-offline.mp3")))
        val downloads = AudioDataBase.database().downloadJobDao() as AudioTrackDao
        downloads.insertDownloadJob(DownloadJob().apply { id = "j5-queued"; downloadId = 55; lan = "zz"; savePath = "j5/q.mp3" })
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_clear_app_data).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(settings.getString(org.elvanor.arch.R.string.settings_data_cleared), awaitToastText())
        assertFalse(UserContext.isVerified)
        assertEquals("", UserContext.userId)
        // the stores the tree holds: download records and offline audio (their files and rows go on IO threads)
        var waits = 0
        while ((downloads.all.isNotEmpty() || AudioDataBase.database().trackDao().findByRowId("j5-offline")!!.downloaded != 0) && waits++ < 250) {
            Thread.sleep(20); ShadowLooper.idleMainLooper()
        }
        assertEquals(emptyList<String>(), downloads.all.map { it.id })
        assertEquals(0, AudioDataBase.database().trackDao().findByRowId("j5-offline")!!.downloaded)
        // the restart is posted for 500 ms later; it ends the process, so it is taken off here
        val main = ThreadUtils.getMainHandler()
        waits = 0
        while (!main.hasCallbacks(AppRestarter.instance) && waits++ < 250) Thread.sleep(20)
        assertTrue(main.hasCallbacks(AppRestarter.instance))
        main.removeCallbacks(AppRestarter.instance)
    }
}
