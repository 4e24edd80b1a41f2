package org.elvanor.book.lucene

import app.lifecycle.AppHelper
import app.search2.BookIndexer
import com.blankj.utilcode.util.Utils
import org.apache.lucene.index.DirectoryReader
import org.apache.lucene.search.IndexSearcher
import org.apache.lucene.store.FSDirectory
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import java.io.File

/** The offline in-book search: a fetched chapter indexed by BookIndexService, then searched as the search screen does. */
@RunWith(AppTestRunner::class)
class BookSearchTest {

    private val chapter = """<html><head><title>x</title></head>
<body>
<h2>The Good Shepherd</h2>
<p>I am the good shepherd and I know my own sheep.</p>
<p class="from">from the gospel</p>
<p>The hired hand runs away when the wolf comes.</p>
</body></html>"""

    private fun indexPiece(book: String, piece: String, text: String) {
        AppHelper.getChapterFile(book to piece).apply { parentFile!!.mkdirs() }.writeText(text)
        File(BookIndexer.getIndexPath()).mkdirs()
        BookIndexService.rebuildIndex(book, piece)
    }

    private fun search(query: String, bookId: String): List<Pair<String, String>> {
        val lang = AppUtils.getLanguage()
        val directory = FSDirectory.open(File("${Utils.getApp().filesDir}/lucene/$lang").toPath())
        val reader = DirectoryReader.open(directory)
        val searcher = IndexSearcher(reader)
        val scoreDocs = searcher.search(BookHelper.buildQuery(query, bookId, lang), Math.max(1, reader.maxDoc())).scoreDocs
        val found = BookHelper.toSearchModels(searcher, query, scoreDocs, lang)
        reader.close()
        directory.close()
        return found.map { it.pieceId!! to it.content }
    }

    @Test
    fun fetchedChapterIsFoundBySearch() {
        // FetchPiece stores a fetched chapter at books/<book>/<piece>.xhtml, then asks for the piece to be indexed.
        indexPiece("b1", "ch1", chapter)

        assertTrue(BookIndexer.hasIndex())
        val hits = search("wolf", "b1")
        assertEquals(1, hits.size)
        assertEquals("ch1", hits[0].first)
        assertTrue(hits[0].second.contains("wolf comes"))
        // The "from" line is not indexed.
        assertTrue(search("gospel", "b1").isEmpty())

        // Indexing the piece again replaces its documents instead of adding them twice.
        BookIndexService.rebuildIndex("b1", "ch1")
        assertEquals(1, search("wolf", "b1").size)
        assertFalse(BookIndexService.checkBookIndex("b1"))
    }

    @Test
    fun hitsAreLimitedToTheBookAndCutIntoPassages() {
        val far = "and the sheep ran far away over the hills ".repeat(4)
        indexPiece("b1", "ch1", chapter.replace("</body>", "<p>A wolf came first $far then another wolf.</p>\n</body>"))
        indexPiece("b2", "ch9", chapter)

        // A whole-library search finds both books; a book's own search only that book.
        assertEquals(setOf("ch1", "ch9"), search("wolf", "").map { it.first }.toSet())
        assertEquals(listOf("ch9"), search("wolf", "b2").map { it.first })
        // Two far-apart matches in one paragraph give two passages, each holding the word.
        val inB1 = search("wolf", "b1")
        assertEquals(3, inB1.size)
        assertTrue(inB1.all { it.second.contains("wolf") })
        // A word found only in the title (case kept) gives one passage per book and title, not one per paragraph.
        assertEquals(1, search("Shepherd", "b2").size)
    }

    @Test
    fun aDownloadedBookIsIndexedWholeByItsChapterFiles() {
        // A downloaded book unpacks to books/<book>/: its chapters, and the navigation file that is not indexed.
        val book = File(Utils.getApp().filesDir, "books/b7").apply { mkdirs() }
        File(book, "c1.xhtml").writeText(chapter)
        File(book, "c2.xhtml").writeText(chapter.replace("wolf", "lion"))
        File(book, "nav.xhtml").writeText(chapter.replace("wolf", "bear"))
        BookIndexService.rebuildIndex("b7", null)

        assertEquals(listOf("c1"), search("wolf", "b7").map { it.first })
        assertEquals(listOf("c2"), search("lion", "b7").map { it.first })
        assertTrue(search("bear", "b7").isEmpty())
        assertFalse(BookIndexService.checkBookIndex("b7"))
    }
}
