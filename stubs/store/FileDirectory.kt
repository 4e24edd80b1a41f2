// Replacement for the search library's file-system directory factory under the name the book
// index uses: the index directory at a path on disk.
package store

import org.apache.lucene.store.Directory
import org.apache.lucene.store.FSDirectory
import app.epub.EpubEntry

object FileDirectory {
    @JvmStatic
    fun open(entry: EpubEntry): Directory = FSDirectory.open(entry.file.toPath())
}
