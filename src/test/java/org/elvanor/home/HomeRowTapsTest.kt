package org.elvanor.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.HomeChristUtterancesModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookListActivity
import org.elvanor.book.BookReadActivity
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rows of the home page's books and tricks: a tapped entry opens the reader or its article, "read more" the book. */
@RunWith(AppTestRunner::class)
class HomeRowTapsTest {

    private val app by lazy { startApp() }
    private val classic = HomeClassicModel(title = "Book", bookId = "h1-b", bookName = "The Book", cover = "c.jpg",
        list = listOf(HomeClassicModel.ListBean(title = "Ch 1", chapterId = "h1-c1"), HomeClassicModel.ListBean(title = "Ch 2", chapterId = "h1-c2")))
        .apply { category = "Classic" }

    /** The entries of [row]'s own list, laid out as the page shows them. */
    private fun entries(row: RecyclerView.ViewHolder) = row.itemView.findViewById<RecyclerView>(R.id.rv_list).apply {
        measure(0, 0); layout(0, 0, 1000, 3000)
    }

    private fun started() = shadowOf(Looper.getMainLooper()).idle().let { shadowOf(app).nextStartedActivity }

    @Test
    fun aBooksChapterOpensInTheReaderAndReadMoreOpensTheBook() {
        app
        val row = homeRow("home", classic, HomePageModel().apply { bookCover = "/covers/" })
        row.itemView.findViewById<View>(R.id.tv_read_more).performClick()
        assertEquals(BookDetailActivity::class.java.name, started().component!!.className)

        entries(row).getChildAt(1).performClick()
        val reader = started()
        assertEquals(BookReadActivity::class.java.name, reader.component!!.className)
        assertEquals("h1-c2" to "Ch 2", reader.getParcelableExtra<ReadPosition>("readPosition")!!.pieceId to reader.getStringExtra("pieceName"))
    }

    /** A reloaded page binds the book row again over its laid-out chapters: the row's own "read more" opens the new book. */
    @Test
    fun afterAReloadReadMoreOpensTheNewBook() {
        val page = HomePageModel().apply { bookCover = "/covers/"; list = listOf(classic) }
        val adapter = HomePageFragment().apply { mode = "home"; homePageModel = page }.ModeAdapter(page.list)
        val row = adapter.createViewHolder(FrameLayout(app), adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        entries(row)
        adapter.items = listOf(HomeClassicModel(title = "Book 2", bookId = "h1-b2", bookName = "Second Book", cover = "c2.jpg", list = classic.list)
            .apply { category = "Classic" })
        adapter.bindViewHolder(row, 0)
        (row.itemView as ViewGroup).children.first { it.id == R.id.tv_read_more }.performClick()
        assertEquals("Second Book", started().getParcelableExtra<BookCaseBook>("book")!!.title)
    }

    /** Large tablets show the book as a numbered list (another row), whose chapters open through the book service. */
    @Test
    @Config(qualifiers = "sw800dp")
    fun onALargeTabletAChapterOpensUnderItsName() {
        app
        entries(homeRow("home", classic)).getChildAt(1).performClick()
        val reader = started()
        assertEquals(BookReadActivity::class.java.name, reader.component!!.className)
        assertEquals("The Book" to "Ch 2", reader.getStringExtra("bookName") to reader.getStringExtra("pieceName"))
    }

    /** Tablets lay the books' row out as a grid of four; its books show and "read more" lists them. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheBooksRowShowsItsBooksAndReadMoreListsThem() {
        app
        val books = AppClient.gson.value.fromJson("""{"category":"Christ-utterances","title":"Books",
            "list":[{"id":"h6-b1","title":"First Book","cover":"1.png"},{"id":"h6-b2","title":"Second Book","cover":"2.png"}]}""",
            HomeChristUtterancesModel::class.java)
        val row = homeRow("home", books)
        val list = entries(row)
        assertEquals(listOf("First Book", "Second Book"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        row.itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val all = started()
        assertEquals(BookListActivity::class.java.name to "Books", all.component!!.className to all.getStringExtra("title"))
    }

    @Test
    fun aTrickOpensItsArticleAndAnUnknownSectionShowsNothing() {
        app
        val tricks = HomeNormalModel().apply { category = "Tricks"; title = "Tricks"
            list = listOf(HomeNormalModel.ListBean().apply { id = 3; title = "First"; name = "first.html" }) }
        entries(homeRow("listen", tricks, HomePageModel().apply { trickURL = "/tricks/" })).getChildAt(0).performClick()
        val article = started()
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals("https://appserver.example/tricks/first.html", article.getStringExtra("url"))

        // a kind of section this version does not know is an empty row
        val unknown = homeRow("home", HomeNormalModel().apply { category = "Newer-kind" }).itemView
        assertEquals(View::class.java, unknown.javaClass)
    }
}
