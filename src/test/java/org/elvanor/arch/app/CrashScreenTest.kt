package org.elvanor.arch.app

import android.content.Intent
import android.view.View
import org.elvanor.AppTestRunner
import org.elvanor.arch.R
import org.elvanor.cag.app.SplashActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The crash screen, as the crash handler opens it: the stack trace is kept in the crash folder, and "restart" starts the app anew. */
@RunWith(AppTestRunner::class)
class CrashScreenTest {

    @Test
    fun crashIsKeptAndRestartStartsTheAppAgain() {
        val app = startApp()
        val crash = Intent().putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: h4 crash")
        val screen = Robolectric.buildActivity(ErrorActivity::class.java, crash).setup().get()
        val kept = File(screen.externalCacheDir, "crash").listFiles()!!.map { it.readText() }
        assertTrue(kept.toString(), kept.any { it.endsWith("\njava.lang.IllegalStateException: h4 crash") })
        screen.findViewById<View>(R.id.btn_restart).performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
