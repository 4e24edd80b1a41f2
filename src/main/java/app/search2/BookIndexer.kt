/*
 * Builds and checks a Lucene full-text index of EPUB chapters, kept in a separate directory for
 * each app language under the app's files directory. indexBookPieces reads one XHTML entry, takes
 * its first heading line as the title, and turns each later body line into a Document holding
 * bookId, pieceId, title and content. All documents from one entry go to the writer as a single
 * batch. hasIndex reports whether the current language's directory holds a compound index file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search2

import app.epub.EpubEntry
import app.lifecycle.AppHelper
import com.blankj.utilcode.util.Utils
import org.apache.lucene.document.Document
import org.apache.lucene.document.Field
import org.apache.lucene.document.StringField
import org.apache.lucene.document.TextField
import org.apache.lucene.index.AbortingException
import org.apache.lucene.index.IndexWriter
import org.elvanor.arch.util.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList

// * * 搜索索引建立
class BookIndexer : AppHelper() {
    // The indexer registers no services.
    override fun getProvider(type: Class<*>): common.ServiceLocator.Provider? = null

    /**
     * An empty set is returned instead of null, so callers that ask for a set of providers get
     * nothing to iterate.
     */
    override fun getSetProvider(type: Class<*>): common.ServiceLocator.Provider = common.ServiceLocator.Provider { emptySet<Any>() }

    companion object {
        @JvmStatic
        fun getIndexDirectory() : String {
            // Each language has its own index, so after a language change hasIndex looks in a
            // different directory and may report false.
            val lang = AppUtils.getLanguage()
            return Utils.getApp().filesDir.toString() + "/lucene/" + lang
        }

        @JvmStatic
        fun getIndexPath(): String = getIndexDirectory()

        @JvmStatic
        fun hasIndex() : Boolean {
            // A missing or unreadable directory counts as no index. Otherwise any name containing
            // ".cfs" is enough for true.
            val file = File(getIndexDirectory());
            if (!file.exists() || file.list() == null) {
                return false
            } else {
                for (f in file.list()) {
                    if (f.contains(".cfs")) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun indexBookPieces(writer: IndexWriter, epubFile: EpubEntry) {
            // Any exception is printed and swallowed, so one bad entry is skipped and the caller
            // can go on to the next.
            try {
                val inputStream = app.helper2.AppHelper.openInputStream(epubFile);
                try {
                val eFileName = File(epubFile.file.name).toString()
                // Only .xhtml entries are indexed, and the navigation and table of contents files
                // are left out.
                if (!eFileName.contains(".xhtml") || eFileName == "nav.xhtml" || eFileName == "toc.xhtml") {
                    return
                }
                val pFileName = File(epubFile.file.parent).toString()
                // The bookId is the last segment of the parent path, for example ".../books/123"
                // gives "123".
                val bookId = pFileName.substring(pFileName.lastIndexOf("/") + 1)
                val bookIdField = StringField("bookId", bookId, Field.Store.YES)
                // For example "ch01.xhtml" gives the pieceId "ch01".
                val pieceId = File(epubFile.file.name).toString().replace(".xhtml", "")
                val pieceIdField = StringField("pieceId", pieceId, Field.Store.YES)
                val streamReader = InputStreamReader(inputStream, Charsets.UTF_8)
                val inputStreamReader = BufferedReader(streamReader);
                var str : String?;
                var title : TextField? = null;
                val docs: ArrayList<Document> = ArrayList()
                // Skips every line up to and including the one that contains "<body", so text on
                // that line is never indexed.
                do {
                    str = inputStreamReader.readLine();
                } while (str != null && !str.contains("<body"))
                while (true) {
                    val body = inputStreamReader.readLine()
                    if (body == null || body.contains("</body>")) {
                        break
                    }
                    // The length test runs before trimming, so "<p>a</p>" (8 characters) is kept
                    // and "<br/>" is dropped.
                    if (body.length < 8) continue
                    val line = body.trim()
                    // Lines before the first one containing "<h" are dropped. For example, `<h2
                    // class="t">Chapter 1</h2>` is not matched by the plain heading pattern, but
                    // the general tag pattern removes the opening tag and the closing pattern
                    // removes "</h2>", which leaves "Chapter 1".
                    if (title == null) {
                        if (line.contains("<h")) {
                            var newLine = line.replace("<h[1-5]>".toRegex(), "");
                            newLine = newLine.replace("</h[1-5]>".toRegex(), "");
                            newLine = newLine.replace("<[a-z0-9 \\-_=\"' 一-龥]*>".toRegex(), "");
                            newLine = newLine.replace("</[a-z0-9]*>".toRegex(), "");
                            title = TextField("title", newLine.trim(), Field.Store.YES)
                        }
                    } else if (!line.contains("<p class=\"from\">")) {
                        var newLine = line.replace("<[a-z0-9 \\-_=\"' 一-龥]*>".toRegex(), "");
                        newLine = newLine.replace("</[a-z0-9]*>".toRegex(), "")
                        val contentField = TextField("content", newLine, Field.Store.YES);
                        val doc = Document()
                        // The bookId, pieceId and title field objects are shared by every document
                        // of this entry.
                        doc.add(bookIdField);doc.add(pieceIdField);doc.add(title);doc.add(contentField);
                        docs.add(doc)
                    }
                }
                // Entries that produce no documents never reach the writer.
                if (docs.size > 0) {
                    writer.b0(true)
                    try {
                        // The whole batch is passed with the writer's analyzer, and s0(true,
                        // false) is called only when that call returns true.
                        if (writer.y.U(
                                docs,
                                writer.analyzer
                            )
                        ) writer.s0(
                            true,
                            false
                        )
                    } catch (ae: AbortingException) {
                        // AbortingException and OutOfMemoryError are handed to writer.F0 instead
                        // of being rethrown here.
                        writer.F0(ae)
                    } catch (oome: OutOfMemoryError) {
                        writer.F0(oome)
                    }
                }
                inputStream.close();
                streamReader.close();
                inputStreamReader.close();
                } finally {
                    // This also runs on the early return for skipped files, so the stream is
                    // closed on every path.
                    inputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
};
