package org.elvanor.book

import android.content.DialogInterface
import android.view.View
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

/** A chapter the reader cannot have (not downloaded, and the stand-in holds no such chapter): its dialog tells it is off the shelf and keeps the reader full screen, the page stays empty, and its button leaves the reader. */
@RunWith(AppTestRunner::class)
class ReaderLoadErrorTest {

    @Test
    fun aChapterTheServerLacksIsToldOffTheShelf() {
        val app = startApp()
        BookHelper.openBookRead(ReadPosition("en-101", "10199"), "Missing")
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitThat { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(org.elvanor.arch.R.string.book_chapter_off_shelf), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(ReaderViews.findPageView(reader).text.isNullOrEmpty())
        // the dialog keeps the reader full screen
        assertTrue(dialog.window!!.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(reader.isFinishing)
    }
}
