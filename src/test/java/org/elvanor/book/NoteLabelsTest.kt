package org.elvanor.book

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.helper2.AppHelper
import app.room.cursor.ViewHelpers
import dbext.findNotes
import labeledit.addNoteLabel
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.fragment.EditLabelFragment
import org.elvanor.book.fragment.LabelListFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.fragment.getLabelList
import org.elvanor.arch.util.AppUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Note labels: the all-notes page filtered by a label chosen from its label list, and labels added and renamed in a note's label editor. */
@RunWith(AppTestRunner::class)
class NoteLabelsTest {

    private val db get() = BookDatabase.instance

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    private fun note(book: String, userNote: String, piece: String = "p1") =
        Note(book, piece, 10, 20, "Book $book", "Chapter 1", "highlighted text", "2026-12-15 10:00:00", userNote, "4")

    private fun laidOut(rows: RecyclerView): List<View> {
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 20000)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
    }

    @Test
    fun aLabelChosenFromTheLabelListFiltersAllNotes() {
        startApp()
        AppHelper.upsertLabel(db.noteDao, "nl-work", "Nlwork")
        // Notes on chapters of the stand-in's shelf.
        ViewHelpers.upsertNote(db.readRecordDao, note("en-102", "labelled", "10202"))
        ViewHelpers.upsertNote(db.readRecordDao, note("en-102", "unlabelled", "10203"))
        db.recentReadDao.addNoteLabel(db.noteDao().findNotes("en-102", "10202").single().flag, "nl-work")
        val main = openBookTab()
        shelfRows(main)
        bookMenuRows(main).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val notes = main.supportFragmentManager.fragments.last() as NoteFragment
        @Suppress("UNCHECKED_CAST") val listed = notes.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as FastScreenListAdapter<Note>
        val userNotes = { -> (0 until listed.itemCount).map { listed.getItem(it)!!.userNote } }
        var waits = 0
        while (!userNotes().contains("unlabelled") && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        laidOut(notes.requireView().findViewById(R.id.rv_list))
        // the screen's own label button, beside its (laid-out) list of notes
        val labelButton = (notes.requireView().findViewById<View>(R.id.loading_layout).parent as ViewGroup).children.first { it.id == R.id.iv_label }

        labelButton.performClick()
        ShadowLooper.idleMainLooper()
        val labels = main.supportFragmentManager.fragments.last() as LabelListFragment
        val rows = laidOut(labels.requireView().findViewById(R.id.rv_list))
        val names = rows.map { it.findViewById<TextView>(R.id.tv_label_title).text.toString() }
        // The unlabelled notes' row heads the list.
        assertEquals(main.getString(org.elvanor.arch.R.string.book_note_no_label), names.first())
        rows[names.indexOf("Nlwork")].performClick()
        ShadowLooper.idleMainLooper()
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertEquals(notes, main.supportFragmentManager.fragments.last())
        waits = 0
        while (userNotes().contains("unlabelled") && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("labelled"), userNotes())
        assertTrue(labelButton.isSelected)
    }

    @Test
    fun aLabelTypedInTheEditorIsAddedThenRenamed() {
        val app = startApp()
        ViewHelpers.upsertNote(db.readRecordDao, note("en-nl3", "mine"))
        ProviderHub.openNoteEditor(db.noteDao().findNotes("en-nl3", "p1").single())
        val edit = Robolectric.buildActivity(EditNoteActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        edit.findViewById<View>(R.id.cl_labels).performClick()
        ShadowLooper.idleMainLooper()
        val rows = (edit.supportFragmentManager.fragments.last() as EditLabelFragment).rc!!
        val fields = { -> laidOut(rows).map { it.findViewById<EditText>(R.id.et_label) } }
        val stored = { -> db.noteDao().getLabelList(AppUtils.getApiLang()).map { it.name } }

        // Typed in the last (entry) row and done: the label is stored and listed above the entry row, which is emptied.
        val entry = fields().last()
        entry.setText("Nlplan")
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE)
        ShadowLooper.idleMainLooper()
        assertTrue(stored().contains("Nlplan"))
        assertEquals("Nlplan", fields().dropLast(1).last().text.toString())
        assertEquals("", fields().last().text.toString())

        // Its row edited and left: the label is renamed.
        val row = fields().first { it.text.toString() == "Nlplan" }
        row.requestFocus()
        row.setText("Nlplans")
        fields().last().requestFocus()
        ShadowLooper.idleMainLooper()
        assertTrue(stored().contains("Nlplans"))
        assertTrue(!stored().contains("Nlplan"))
    }
}
