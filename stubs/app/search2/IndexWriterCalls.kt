// Lucene's IndexWriter.addDocuments steps under the machine-made names the book indexer's inlined
// copy of it calls (b0 open check, y.U add the documents, s0 event processing, F0 a failure), each
// handed to the served writer's public calls.
package app.search2

import org.apache.lucene.analysis.Analyzer
import org.apache.lucene.document.Document
import org.apache.lucene.index.IndexWriter
import org.apache.lucene.store.AlreadyClosedException

fun IndexWriter.b0(failIfClosed: Boolean) {
    if (failIfClosed && !isOpen) throw AlreadyClosedException("this IndexWriter is closed")
}

/** The writer's document sink: U adds the documents; false means no events are left to process. */
class DocumentSink(private val writer: IndexWriter) {
    fun U(docs: Iterable<Document>, analyzer: Analyzer): Boolean {
        writer.addDocuments(docs)
        return false
    }
}

val IndexWriter.y: DocumentSink get() = DocumentSink(this)

fun IndexWriter.s0(triggerMerge: Boolean, forcePurge: Boolean) {}

fun IndexWriter.F0(failure: Throwable): Nothing = throw failure
