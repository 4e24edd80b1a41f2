package org.elvanor.book

import android.content.DialogInterface
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews
import java.io.File

/** A search hit no longer in the downloaded chapter of a book with an update: the reader suggests the update, and when it is declined shows the chapter from its top. */
@RunWith(AppTestRunner::class)
class ReaderSearchUpdateTest {

    @Test
    fun aHitMissingFromAnOutdatedBookSuggestsTheUpdate() {
        val app = startApp()
        // The stand-in's book, downloaded and since updated; its short chapter is fetched.
        File(app.filesDir, "books").mkdirs()
        File(app.filesDir, "books/en-103.zip").writeText("downloaded")
        BookConfig().apply { booksNeedUpdate = booksNeedUpdate + "en-103" }
        // As a search row opens it: the hit lies past the end of the chapter as downloaded.
        BookHelper.openBookRead(ReadPosition("en-103", "10301", 5000, content = "A passage that was changed.", keyword = "changed"), "The First Letter")
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var waits = 0
        while (ShadowDialog.getLatestDialog() == null && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(org.elvanor.arch.R.string.book_suggest_update_to_read), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The update declined: the page is shown from its top, unmarked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val loading = ReaderViews.findLoadingLayout(reader)
        waits = 0
        while (loading.isShowing && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val page = ReaderViews.findPageView(reader)
        assertFalse(loading.isShowing)
        assertEquals(0, page.g())
        assertTrue(page.text!!.getSpans(0, page.text!!.length, BackgroundColorSpan::class.java).isEmpty())
    }
}
