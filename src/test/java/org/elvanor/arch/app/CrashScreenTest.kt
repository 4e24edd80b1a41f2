package org.elvanor.arch.app

import android.content.Intent
import cat.ereza.customactivityoncrash.provider.CaocInitProvider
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
import java.security.Permission

/** The crash screen: a crash opens it through the handler that the manifest's crash-library provider installs; it keeps the stack trace in the crash folder, and "restart" starts the app anew. */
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

    @Test
    fun aCrashOpensTheCrashScreen() {
        val app = startApp()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // the platform creates the manifest's providers at process start
            val declared = app.packageManager.resolveContentProvider("org.elvanor.cag.customactivityoncrashinitprovider", 0)!!
            assertEquals(CaocInitProvider::class.java.name, declared.name)
            Robolectric.setupContentProvider(CaocInitProvider::class.java, declared.authority)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // the handler ends the process once the crash screen is asked for: its exit is refused here
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: Permission) {}
                override fun checkExit(status: Int) = throw SecurityException("exit $status")
            })
            try {
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("j1 crash"))
            } catch (refused: SecurityException) {}
        } finally {
            System.setSecurityManager(null)
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        val crash = shadowOf(app).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, crash.component!!.className)
        val screen = Robolectric.buildActivity(ErrorActivity::class.java, crash).setup().get()
        assertTrue(File(screen.externalCacheDir, "crash").listFiles()!!.any { it.readText().contains("java.lang.IllegalStateException: j1 crash") })
    }
}
