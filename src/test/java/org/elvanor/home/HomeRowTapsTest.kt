package org.elvanor.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookListActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import com.bumptech.glide.tv_content
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import holderlookup.findBookStateView
import org.elvanor.home.viewholder.BookVH
import java.io.File

/** The rows of the home page's books, tricks and articles, from the stand-in: a tapped entry opens the reader or its article, "read more" the book. */
@RunWith(AppTestRunner::class)
class HomeRowTapsTest {

    private val app by lazy { startApp() }

    /** The entries of [row]'s own list, laid out as the page shows them. */
    private fun entries(row: RecyclerView.ViewHolder) = row.itemView.findViewById<RecyclerView>(R.id.rv_list).apply {
        measure(0, 0); layout(0, 0, 1000, 3000)
    }

    private fun started() = shadowOf(Looper.getMainLooper()).idle().let { shadowOf(app).nextStartedActivity }

    @Test
    fun aBooksChapterOpensInTheReaderAndReadMoreOpensTheBook() {
        val row = homeRow("home", "Classic")
        row.itemView.findViewById<View>(R.id.tv_read_more).performClick()
        assertEquals(BookDetailActivity::class.java.name, started().component!!.className)

        entries(row).getChildAt(1).performClick()
        val reader = started()
        assertEquals(BookReadActivity::class.java.name, reader.component!!.className)
        assertEquals("10102" to "The open door", reader.getParcelableExtra<ReadPosition>("readPosition")!!.pieceId to reader.getStringExtra("pieceName"))
    }

    /** The book row shown asks for no book file and shows the download arrow alone; its cover tapped downloads the book (the row's indicator downloading, then done), and a downloaded book's row shows it so. */
    @Test
    fun theBookRowsCoverDownloadsItsBook() {
        StandInServer.asked.keys.removeIf { it.endsWith(".zip") }
        val row = homeRow("home", "Classic") as BookVH
        val state = findBookStateView(row)
        assertEquals(0, state.state)
        assertEquals(listOf(0f, 0f), listOf(state.progressRing!!.trimPathEnd, state.j("complete")!!.trimPathEnd)) // the arrow alone: no ring, no tick

        row.itemView.findViewById<View>(R.id.iv_thumbnail).performClick()
        assertEquals(1, state.state)
        assertTrue(await { File(app.filesDir, "books/en-101/10101.xhtml").exists() && state.progressRing!!.trimPathEnd == 1f })
        assertEquals(listOf("download.example/medias/en/books/en-101.zip"), StandInServer.asked.keys.filter { it.endsWith(".zip") })

        assertEquals(3, findBookStateView(homeRow("home", "Classic") as BookVH).state)
    }

    /** The book row's cover is asked for at the book's cover address (where the bookshelf asks for it), a picture that shows. */
    @Test
    fun theBooksRowShowsItsCoverFromItsCoverAddress() {
        val cover = "books.example/medias/en/books/covers/101.xhtml"
        StandInServer.asked.remove(cover)
        Glide.tearDown() // the pictures that earlier tests' screens showed are not kept in memory: the row asks for its cover
        val row = homeRow("home", "Classic")
        assertTrue(await { StandInServer.asked.containsKey(cover) && row.itemView.findViewById<ImageView>(R.id.iv_thumbnail).drawable != null })
    }

    /** A reloaded page binds the book row again over its laid-out chapters: the row's own "read more" opens the new book. */
    @Test
    fun afterAReloadReadMoreOpensTheNewBook() {
        val page = homePage("home")
        val adapter = page.ModeAdapter(page.homePageModel!!.list)
        val classic = page.homePageModel!!.list.indexOfFirst { it.category == "Classic" }
        val row = adapter.createViewHolder(FrameLayout(app), adapter.getItemViewType(classic)).also { adapter.bindViewHolder(it, classic) }
        entries(row)
        val evening = homePage("simplify").homePageModel!!.list.first { it.category == "Classic" } as HomeClassicModel
        adapter.items = listOf(evening)
        adapter.bindViewHolder(row, 0)
        (row.itemView as ViewGroup).children.first { it.id == R.id.tv_read_more }.performClick()
        assertEquals("The Evening Book", started().getParcelableExtra<BookCaseBook>("book")!!.title)
    }

    /** Large tablets show the book as a numbered list (another row), whose chapters open through the book service. */
    @Test
    @Config(qualifiers = "sw800dp")
    fun onALargeTabletAChapterOpensUnderItsName() {
        entries(homeRow("home", "Classic")).getChildAt(1).performClick()
        val reader = started()
        assertEquals(BookReadActivity::class.java.name, reader.component!!.className)
        assertEquals("The Morning Book" to "The open door", reader.getStringExtra("bookName") to reader.getStringExtra("pieceName"))
    }

    /** Tablets lay the books' row out as a grid of four; its books show and "read more" lists them. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheBooksRowShowsItsBooksAndReadMoreListsThem() {
        val row = homeRow("home", "Christ-utterances")
        val list = entries(row)
        assertEquals(listOf("The Morning Book", "The Evening Book"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        row.itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val all = started()
        assertEquals(BookListActivity::class.java.name to "Books", all.component!!.className to all.getStringExtra("title"))
    }

    /** The page of an article row's entry: in its folder (the page's articles', the pokes' own), with its text and recommendations. */
    @Test
    fun articleRowsEntriesOpenTheirPagesWithTheirRecommendations() {
        entries(homeRow("home", "Sermon")).getChildAt(0).performClick()
        assertEquals("https://appserver.example/articles/seed-of-faith.html", started().getStringExtra("url"))

        entries(homeRow("listen", "Poke")).getChildAt(0).performClick()
        val article = started()
        assertEquals("https://appserver.example/poke/tired.html", article.getStringExtra("url"))
        val page = Robolectric.buildActivity(HtmlArticleActivity::class.java, article).setup().get()
        val recommended = page.findViewById<RecyclerView>(org.elvanor.book.R.id.rv_recommend)
        assertTrue(await { page.tv_content.text?.contains("Rest is allowed.") == true && (recommended.adapter?.itemCount ?: 0) > 0 })
    }

    @Test
    fun aTrickOpensItsArticleAndAnUnknownSectionShowsNothing() {
        entries(homeRow("listen", "Tricks")).getChildAt(0).performClick()
        val article = started()
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals("https://appserver.example/tricks/reading-hour.html", article.getStringExtra("url"))
        // its page, not a book's chapter
        val page = Robolectric.buildActivity(HtmlArticleActivity::class.java, article).setup().get()
        assertTrue(await { page.tv_content.text?.contains("Pick one hour and keep it.") == true })

        // a kind of section this version does not know is an empty row
        val rows = homePage("home").requireView().findViewById<RecyclerView>(R.id.rv_list)
        val unknown = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!! }.single { it.itemViewType == -1 }
        assertEquals(View::class.java, unknown.itemView.javaClass)
    }
}
