package org.elvanor.book

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.helper2.AppHelper
import org.elvanor.book.fragment.EditLabelFragment
import android.widget.TextView
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.room.cursor.ViewHelpers
import dbext.findNotes
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The note editor, as the reader opens it on a new mark and as the all-notes list opens a stored note: its text, its labels, leaving unsaved. */
@RunWith(AppTestRunner::class)
class EditNoteTest {

    private val db get() = BookDatabase.instance

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    /** Notes of the current language's books are those the all-notes page lists. */
    private fun note(book: String, userNote: String) =
        Note("en-$book", "p1", 10, 20, "Book $book", "Chapter 1", "highlighted text", "2026-12-15 10:00:00", userNote, "4")

    private fun editor(activity: Activity) = activity.findViewById<EditText>(R.id.et_user_note)

    @Test
    fun aNewMarkFromTheReaderIsWrittenAndSaved() {
        val app = startApp()
        // As the reader's note popup opens the editor on a range that has no note yet.
        ProviderHub.openNoteEditor(note("en1", ""), false, true)
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val save = edit.findViewById<View>(R.id.btn_save)
        assertTrue(!save.isEnabled)
        editor(edit).setText("my thought")
        assertTrue(save.isEnabled)
        save.performClick()
        assertTrue(edit.isFinishing)
        assertEquals(listOf("my thought"), db.noteDao().findNotes("en-en1", "p1").map { it.userNote })
    }

    @Test
    fun leavingWithUnsavedTextAsksFirstAndKeepsTheStoredNote() {
        val app = startApp()
        ViewHelpers.upsertNote(db.readRecordDao, note("en2", "kept"))
        ProviderHub.openNoteEditor(db.noteDao().findNotes("en-en2", "p1").single())
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("kept", editor(edit).text.toString())
        editor(edit).setText("not kept")
        edit.onBackPressedDispatcher.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(ask.isShowing && !edit.isFinishing)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(edit.isFinishing)
        assertEquals(listOf("kept"), db.noteDao().findNotes("en-en2", "p1").map { it.userNote })
    }

    @Test
    fun aLabelTickedInTheEditorIsShownAndSavedWithTheNote() {
        val app = startApp()
        AppHelper.upsertLabel(db.noteDao, "en4-label", "Work")
        ViewHelpers.upsertNote(db.readRecordDao, note("en4", "labelled"))
        val stored = db.noteDao().findNotes("en-en4", "p1").single()
        ProviderHub.openNoteEditor(stored)
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        edit.findViewById<View>(R.id.cl_labels).performClick()
        ShadowLooper.idleMainLooper()
        val labels = edit.supportFragmentManager.fragments.last() as EditLabelFragment
        val rows = labels.rc!!
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        val work = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<EditText>(R.id.et_label)?.text.toString() == "Work" }
        work.findViewById<CheckBox>(R.id.cb_check).performClick()
        labels.requireView().findViewById<View>(R.id.iv_close).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("Work", edit.findViewById<TextView>(R.id.tv_labels).text.toString())
        edit.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(listOf("Work"), AppHelper.findLabelsForNote(db.noteDao, stored.flag).map { it.name })
    }

    @Test
    fun aNoteEditedFromAllNotesShowsItsNewTextInTheList() {
        val app = startApp()
        // A note on a chapter of the stand-in's shelf.
        ViewHelpers.upsertNote(db.readRecordDao, Note("en-102", "10201", 10, 20, "Seeds and Seasons", "Chapter 1", "highlighted text", "2026-12-15 10:00:00", "first thought", "4"))
        val main = openBookTab()
        shelfRows(main)
        // The book tab's menu sheet: all notes.
        bookMenuRows(main).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val notes = main.supportFragmentManager.fragments.last() as NoteFragment
        val rows = notes.requireView().findViewById<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST") val listed = rows.adapter as FastScreenListAdapter<Note>
        val userNoteShown = { ->
            var waits = 0
            while ((0 until listed.itemCount).none { listed.getItem(it)!!.let { n -> n.bookId == "en-102" && n.pieceId == "10201" } } && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1000, 20000)
            rows.findViewHolderForAdapterPosition((0 until listed.itemCount).first { listed.getItem(it)!!.let { n -> n.bookId == "en-102" && n.pieceId == "10201" } })!!.itemView
        }
        // The row's menu: edit.
        userNoteShown().findViewById<View>(R.id.iv_menu).performClick()
        val items = ArrayList<View>()
        shadowOf(app).latestPopupWindow.contentView.findViewsWithText(items, app.getString(org.elvanor.arch.R.string.book_edit), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("first thought", editor(edit).text.toString())
        editor(edit).setText("second thought")
        edit.findViewById<View>(R.id.btn_save).performClick()

        assertEquals(listOf("second thought"), db.noteDao().findNotes("en-102", "10201").map { it.userNote })
        var waits = 0
        while (userNoteShown().findViewById<TextView>(R.id.tv_user_note).text.toString() != "second thought" && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals("second thought", userNoteShown().findViewById<TextView>(R.id.tv_user_note).text.toString())
    }
}
