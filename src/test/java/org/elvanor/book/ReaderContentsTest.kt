package org.elvanor.book

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.util.Request
import org.elvanor.book.fragment.ReadTocFragment
import org.elvanor.book.fragment.TocFragment
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews
import java.io.File

/** The reader's contents: the book's chapters (as the server's book detail lists them) are shown, a tapped chapter is opened and then marked as the one read. */
@RunWith(AppTestRunner::class)
class ReaderContentsTest {

    @Test
    fun aChapterTappedInTheContentsIsOpened() {
        val app = startApp()
        File(app.filesDir, "books/tc1").mkdirs()
        File(app.filesDir, "books/tc1/p1.xhtml").writeText("<html><body><h1 id=\"a1\">One</h1><p>The first chapter.</p></body></html>")
        File(app.filesDir, "books/tc1/p2.xhtml").writeText("<html><body><h1 id=\"b1\">Two</h1><p>The second chapter.</p></body></html>")
        File(app.filesDir, "books/tc1/tc1.css").writeText("")
        BookHelper.openBookRead(ReadPosition("tc1", "p1"), "One")
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = ReaderViews.findPageView(reader)
        var waits = 0
        while (!page.h() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }

        // The book's detail as the server gives it, handed to the reader's and the contents' own requests (no network here).
        val detail = AppClient.gson.value.fromJson("""{"version":1,"desc":{"cssUrl":"","url":"","bookName":"Book"},"tableOfContent":[
            {"sectionName":"One","pieceId":"p1","anchorId":"a1"},{"sectionName":"Two","pieceId":"p2","anchorId":"b1"}]}""", BookDetailModel::class.java)
        Request<BookDetailModel, BaseModel<BookDetailModel>>().apply(BookDetailRequestConfigurer(reader)).onFinish!!(detail)
        reader.findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val contents = reader.supportFragmentManager.fragments.first { it is ReadTocFragment } as ReadTocFragment
        val toc = contents.childFragmentManager.fragments.first { it is TocFragment } as TocFragment
        toc.bookDetailModel = detail
        // Shown again, the contents mark the place read.
        reader.onBackPressedDispatcher.onBackPressed()
        reader.findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val rows = toc.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        assertEquals(listOf("One", "Two"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        rows.getChildAt(1).performClick()
        waits = 0
        while (reader.pieceId != "p2" && waits++ < 100) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        waits = 0
        while (!page.text.toString().contains("The second chapter.") && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals("p2", reader.pieceId)
        assertTrue(page.text.toString().contains("The second chapter."))
        assertTrue(contents.isHidden)

        // Shown again, the contents mark the chapter now read.
        reader.findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val shown = toc.requireView().findViewById<RecyclerView>(R.id.rv_list).apply { measure(size, size); layout(0, 0, 1000, 1000) }
        val colours = (0..1).map { shown.getChildAt(it).findViewById<TextView>(R.id.tv_title).currentTextColor }
        assertEquals(ContextCompat.getColor(app, org.elvanor.arch.R.color.text1), colours[0])
        assertNotEquals(colours[0], colours[1])
    }
}
