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
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The offline in-book search: a fetched chapter indexed by BookIndexService, then searched as the search screen does. */
@RunWith(RobolectricTestRunner::class)
class BookSearchTest {

    private val chapter = """<html><head><title>x</title></head>
<body>
<h2>The Good Shepherd</h2>
<p>I am the good shepherd and I know my own sheep.</p>
<p class="from">from the gospel</p>
<p>The hired hand runs away when the wolf comes.</p>
</body></html>"""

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
        val chapterFile = AppHelper.getChapterFile("b1" to "ch1")
        chapterFile.parentFile!!.mkdirs()
        chapterFile.writeText(chapter)
        File(BookIndexer.getIndexPath()).mkdirs()

        BookIndexService.rebuildIndex("b1", "ch1")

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
}
