package org.elvanor.audio.receiver

import android.content.Intent
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.config.AppPrefs
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.insertDownloadJob
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A change of network, as the system broadcasts it to the receiver the app's start registers, while audio downloads wait in the queue. */
@RunWith(AppTestRunner::class)
class NetworkChangeTest {

    @Test
    fun queuedDownloadsAskBeforeGoingOnOverMobileData() {
        val app = startApp()
        AudioDataBase.INSTANCE = null
        TaskManager.instance = null
        val track = Track(rowId = "nw-r1", id = "nw-t1", albumId = "nw-a1", title = "Hymn", name = "hymn", type = "reading", lan = AppUtils.getApiLang())
        TaskManager().getDatabase().insertDownloadJob(DownloadJob(track).apply { downloadId = 7701; url = "u" })
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // Downloads were stopped when Wi-Fi went: the flag says to ask before going on.
        AppPrefs.setDownloadManagerEnabled(true)

        // The device's network: Wi-Fi off, mobile data on.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.packageName))
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals(app.getString(R.string.audio_network_change_notify),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(SPUtils.getInstance("").getBoolean("downloadManager" + AppUtils.keySuffix(), true))
    }
}
