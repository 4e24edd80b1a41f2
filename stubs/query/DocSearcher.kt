// Replacement for the search library's index searcher under the names the book search reads its
// hits with: the reader (q reads a stored document), and the hits as document ids with scores.
package query

import org.apache.lucene.index.IndexReader
import org.apache.lucene.index.StoredFieldVisitor
import org.apache.lucene.search.IndexSearcher

class DocSearcher(indexReader: IndexReader) : IndexSearcher(indexReader) {
    val reader = DocReader(indexReader)

}

class DocReader(val indexReader: IndexReader) {
    /** Reads the stored fields of document [docId] into [visitor]. */
    fun q(docId: Int, visitor: StoredFieldVisitor) = indexReader.document(docId, visitor)
}

class Hit(val docId: Int, val score: Float)
