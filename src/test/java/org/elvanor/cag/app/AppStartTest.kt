package org.elvanor.cag.app

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The program's start: the Application, the splash screen, then the main screen with its tabs (no upgrade of an old audio database). */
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
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(!main.isFinishing)
        assertNull(main.updateDialog)
    }
}
