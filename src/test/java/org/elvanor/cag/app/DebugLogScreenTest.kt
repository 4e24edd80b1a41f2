package org.elvanor.cag.app

import android.widget.EditText
import org.elvanor.AppTestRunner
import org.elvanor.arch.util.DebugLog
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.io.File

/** The debug log screen shows the lines written to the debug log's file. */
@RunWith(AppTestRunner::class)
class DebugLogScreenTest {

    @Test
    fun logScreenShowsTheLoggedLines() {
        val app = startApp()
        DebugLog.instance.logFile = File(app.cacheDir, "h4-debug.log").apply { writeText("") }
        DebugLog.instance.log("h4 started")
        val screen = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        DebugLog.instance.logFile = null
        val text = screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as EditText
        assertEquals("Log:\n h4 started\n", text.text.toString())
    }
}
