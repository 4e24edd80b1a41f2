// Replacement for the search library's index searcher under the names the book index check uses:
// its reader, and the hit counting that the library inlines into its count call.
package search

import org.apache.lucene.index.IndexReader
import org.apache.lucene.search.Collector
import org.apache.lucene.search.IndexSearcher
import org.apache.lucene.search.TotalHitCountCollector

class DocSearcher(val reader: IndexReader) : IndexSearcher(reader) {
    companion object {
        /** The hits were counted by [counter] while searching; nothing is left to gather. */
        @JvmStatic
        fun collectHits(reader: IndexReader, hits: Any?, counter: CountingCollector) {
        }
    }
}

/** Counts the documents a search matches. */
class CountingCollector {
    private val counter = TotalHitCountCollector()

    fun collector(): Collector = counter

    val count: Int get() = counter.totalHits
}
