package org.elvanor.book

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.book.fragment.ReadTocFragment
import org.elvanor.book.fragment.TocFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The reader's contents: the book's chapters and their sections (as the stand-in's book detail nests them) are shown, a tapped section is opened and then marked as the place read. */
@RunWith(AppTestRunner::class)
class ReaderContentsTest {

    @Test
    fun aSectionTappedInTheContentsIsOpened() {
        val (reader, page) = openServersChapter("en-103", "10301", "The First Letter")
        reader.findViewById<android.view.View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val contents = reader.supportFragmentManager.fragments.first { it is ReadTocFragment } as ReadTocFragment
        val toc = contents.childFragmentManager.fragments.first { it is TocFragment } as TocFragment
        val rows = toc.requireView().findViewById<RecyclerView>(R.id.rv_list)
        awaitThat { (rows.adapter?.itemCount ?: 0) > 0 }
        val shown = { -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); layRows(rows); (0 until rows.childCount).map { rows.getChildAt(it) } }
        val title = { row: android.view.View -> row.findViewById<TextView>(R.id.tv_title).text.toString() }
        val titles = { -> shown().map(title) }
        val tap = { name: String -> shown().first { title(it) == name }.performClick() }
        // The book's chapters (the one read may be shown open at its section); a chapter tapped opens to its sections.
        assertEquals(listOf("The First Letter", "The Storm", "Coming Home"), titles().filter { it != "Leaving" })
        tap("The Storm")
        assertEquals(listOf("The Storm", "Wind and waves", "Coming Home"), titles().dropWhile { it != "The Storm" })

        tap("Wind and waves")
        awaitThat { reader.pieceId == "10302" && page.text.toString().contains("On the third night") }
        assertEquals("10302", reader.pieceId)
        assertTrue(page.text.toString().contains("On the third night"))
        assertTrue(contents.isHidden)

        // Shown again, the contents mark the section now read.
        reader.findViewById<android.view.View>(R.id.iv_read_toc).performClick()
        val colours = shown().associate { title(it) to it.findViewById<TextView>(R.id.tv_title).currentTextColor }
        assertNotEquals(colours["The First Letter"], colours["Wind and waves"])
    }
}
