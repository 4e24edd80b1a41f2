package org.elvanor.book

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews
import java.io.File

/** A chapter the reader cannot load (not downloaded, no server): its error dialog retries the load. */
@RunWith(AppTestRunner::class)
class ReaderLoadErrorTest {

    @Test
    fun retryLoadsTheChapterOnceItCanBeHad() {
        val app = startApp()
        BookHelper.openBookRead(ReadPosition("le1", "p1"), "One")
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var waits = 0
        while (ShadowDialog.getLatestDialog() == null && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(org.elvanor.arch.R.string.book_page_load_error), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        File(reader.filesDir, "books/le1").mkdirs()
        File(reader.filesDir, "books/le1/p1.xhtml").writeText("<html><body><h1>One</h1><p>Now it is here.</p></body></html>")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val page = ReaderViews.findPageView(reader)
        waits = 0
        while (!page.h() && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertTrue(page.text.toString().contains("Now it is here."))
    }
}
