package org.elvanor.cag.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import app.identity.DeviceSequenceStore
import app.reader.settings.TipPageSettings
import com.blankj.utilcode.util.UtilsTransActivity
import com.liulishuo.filedownloader.download.CustomComponentHolder
import org.elvanor.cag.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.home.homePage
import org.elvanor.home.texts
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.URLConnection
import java.time.Duration

/** The program's start: the Application, the splash screen, then the main screen with its tabs and the stand-in's home rows (no upgrade of an old audio database); the first launch's guide; the download library's set-up. */
@RunWith(AppTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        // The manifest's provider that the platform creates at process start, before any screen.
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The audio database in use is not the old version's file that the start upgrades from.
        org.elvanor.audio.AudioRoom.AudioDataBase.database.openHelper.writableDatabase
        // the main screen's home tab shows the stand-in's rows (data/home.json): its sections and their first entries
        val page = homePage("home", next)
        val main = page.requireActivity() as MainActivity
        assertTrue(!main.isFinishing)
        assertNull(main.updateDialog)
        assertTrue(texts(page.requireView()).containsAll(listOf("Sermons", "A seed of faith", "Feature articles", "The Morning Book", "Faith")))
    }

    /** The first launch's guide: "start" asks for the audio permission; once it is granted, the device's sequence is kept in the music folder. */
    @Test
    fun guideStartAsksForAudioAndKeepsTheSequence() {
        startApp()
        TipPageSettings().firstLaunchApp = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.fl_start).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(TipPageSettings().firstLaunchApp)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val ask = Robolectric.buildActivity(UtilsTransActivity::class.java, app.nextStartedActivity).setup().get()
        val asked = shadowOf(ask).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), asked.requestedPermissions.toList())
        app.grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        val kept = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "SEQUENCE.mp3")
        assertEquals(DeviceSequenceStore.getInstance().getSequence(), kept.readText())
    }

    /** The start gives the download library the app's connection maker: downloads connect with 15 s timeouts. */
    @Test
    fun downloadsConnectWithTheAppsTimeouts() {
        val connection = CustomComponentHolder.getImpl().createConnection("http://localhost/a.mp3")
        val url = connection.javaClass.getDeclaredField("mConnection").apply { isAccessible = true }.get(connection) as URLConnection
        assertEquals(15000, url.connectTimeout)
        assertEquals(15000, url.readTimeout)
    }
}
