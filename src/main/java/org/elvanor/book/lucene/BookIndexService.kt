/*
 * Runs on the IntentService worker thread to keep a per-language Lucene index under
 * filesDir/lucene/<language> in step with books stored under filesDir/books. Intents carry an
 * action and book and piece id extras, and onHandleIntent dispatches them to replacing, deleting
 * or checking an index. A whole-book rebuild first writes into an in-memory directory and then
 * merges that into the on-disk index, while a single piece is deleted and re-added in place. On
 * each write path, cleanup lambdas are registered as resources open and run in reverse on an
 * exception, so the writer is rolled back before the analyzer and directory close. The SPUtils
 * stores "BookIndexing" and "BookIndexFail" record progress and failure for each bookId.
 */
package org.elvanor.book.lucene

import android.app.IntentService
import android.content.ContextWrapper
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import java.io.Closeable
import java.io.File
import java.util.Arrays
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import search.CountingCollector
import search.DocSearcher
import org.apache.lucene.search.TermQuery
import org.apache.lucene.store.RAMDirectory
import store.FileDirectory
import org.apache.lucene.index.IndexWriter
import org.apache.lucene.index.IndexWriterConfig
import org.apache.lucene.index.Term
import org.apache.lucene.index.DirectoryReader
import org.apache.lucene.search.BooleanClause
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookCaseFragment
import app.search2.BookIndexer
import app.lifecycle.AppHelper
import app.helper2.AppHelper as FileTreeWalker
import query.BooleanQueryBuilder
import app.epub.EpubEntry

/**
 * 创建搜索索引或者删除索引
 */
open class BookIndexService : IntentService("BookIndexService") {
    /**
     * A null intent or an unrecognised action does nothing. Missing extras arrive as null ids.
     */
    final override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        val action = intent.action
        if (ACTION_REPLACE_INDEX == action) {
            val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
            val pieceId = intent.getStringExtra(EXTRA_PIECE_ID)
            rebuildIndex(bookId, pieceId)
        } else if (ACTION_DELETE_INDEX == action) {
            val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
            val pieceId = intent.getStringExtra(EXTRA_PIECE_ID)
            val lang = AppUtils.getLanguage()
            // TextUtils.isEmpty is true for both null and "", so either case removes every
            // document of the book rather than one piece.
            if (TextUtils.isEmpty(pieceId)) {
                val cleanup = ArrayList<() -> Unit>()
                try {
                    val indexPath = Utils.getApp().filesDir.toString() + "/lucene/" + lang
                    val indexDir = File(indexPath)
                    // Without an index directory there is nothing to delete, so the request ends
                    // silently.
                    if (indexDir.exists()) {
                        val dir = FileDirectory.open(EpubEntry(indexPath))
                        cleanup.add { dir.close() }
                        val analyzer = AppHelper.getAnalyzerForLanguage(lang)
                        cleanup.add { analyzer.close() }
                        val writer = IndexWriter(dir, IndexWriterConfig(analyzer))
                        // Registered last so it runs first on failure, discarding the uncommitted
                        // delete before the analyzer and directory are closed.
                        cleanup.add { writer.rollback() }
                        val term = Term("bookId", bookId)
                        writer.deleteDocuments(term)
                        writer.commit()
                        writer.close()
                        dir.close()
                        analyzer.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On success the explicit closes above are used and the list is dropped; only
                    // a failure replays it.
                    for (action in cleanup.asReversed()) runQuietly(action)
                }
            } else {
                val cleanup = ArrayList<() -> Unit>()
                try {
                    val indexPath = Utils.getApp().filesDir.toString() + "/lucene/" + lang
                    val indexDir = File(indexPath)
                    if (indexDir.exists()) {
                        val dir = FileDirectory.open(EpubEntry(indexPath))
                        cleanup.add { dir.close() }
                        val analyzer = AppHelper.getAnalyzerForLanguage(lang)
                        cleanup.add { analyzer.close() }
                        val writer = IndexWriter(dir, IndexWriterConfig(analyzer))
                        cleanup.add { writer.rollback() }
                        val contentQuery1 = TermQuery(Term("bookId", bookId))
                        val contentQuery2 = TermQuery(Term("pieceId", pieceId))
                        // Both clauses are MUST, so a document is deleted only if it carries both
                        // terms: for bookId "b1" and pieceId "p2", b1/p2 goes but b1/p3 stays.
                        val queryBuilder = BooleanQueryBuilder(2)
                        queryBuilder.add(contentQuery1, BooleanClause.Occur.MUST)
                        queryBuilder.add(contentQuery2, BooleanClause.Occur.MUST)
                        writer.deleteDocuments(queryBuilder.build())
                        writer.commit()
                        writer.close()
                        dir.close()
                        analyzer.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    for (action in cleanup.asReversed()) runQuietly(action)
                }
            }
        } else if (ACTION_CHECK_BOOK_INDEX == action) {
            val bookId = intent.getStringExtra(EXTRA_BOOK_ID)
            checkBookIndex(bookId)
        } else if (ACTION_CHECK_LIBRARY_INDEX == action) {
            var size = 0
            // If the bookcase model has not been cached yet, no book is checked.
            val bookCaseBookModel = BookCaseFragment.cachedModel
            if (bookCaseBookModel != null && bookCaseBookModel.list != null) {
                // stops after five books have been re-indexed
                for (bookId in bookCaseBookModel.list!!) {
                    // Only books that were actually rebuilt count toward the limit. If the 2nd,
                    // 4th, 7th, 9th and 11th books lack an index, the loop ends after the 11th and
                    // later books wait for another request.
                    if (checkBookIndex(bookId.id)) {
                        size++
                        if (size >= 5) {
                            break
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val ACTION_REPLACE_INDEX = "action.REPLACE_INDEX"
        private const val ACTION_DELETE_INDEX = "action.DELETE_INDEX"
        private const val ACTION_CHECK_BOOK_INDEX = "action.CHECK_BOOK_INDEX"
        private const val ACTION_CHECK_LIBRARY_INDEX = "action.CHECK_LIBRARY_INDEX"
        private const val EXTRA_BOOK_ID = "extra.BOOK_ID"
        private const val EXTRA_PIECE_ID = "extra.PIECE_ID"
        const val defaultCount = 0

        /** Resumes the indexing of a book that was still being indexed. */
        @JvmStatic
        fun startIndexing(context: ContextWrapper, bookId: String?, pieceId: String?) =
            startReplaceIndex(context, bookId, pieceId)

        /** Indexes a book that has just been downloaded. */
        @JvmStatic
        fun index(context: ContextWrapper, bookId: String?, pieceId: String?) = startReplaceIndex(context, bookId, pieceId)

        /**
         * startIndexing and index both delegate here. The work runs later in onHandleIntent
         * through rebuildIndex.
         */
        @JvmStatic
        fun startReplaceIndex(context: ContextWrapper, bookId: String?, pieceId: String?) {
            val intent = Intent(context, BookIndexService::class.java)
            intent.action = ACTION_REPLACE_INDEX
            intent.putExtra(EXTRA_BOOK_ID, bookId)
            intent.putExtra(EXTRA_PIECE_ID, pieceId)
            context.startService(intent)
        }

        /**
         * Returns true when the book's index was missing and has been rebuilt.
         */
        @JvmStatic
        fun checkBookIndex(bookId: String?): Boolean {
            // With no index at all, the book is rebuilt whole without searching.
            if (!BookIndexer.hasIndex()) {
                rebuildIndex(bookId, null)
                return true
            }
            try {
                val indexPath = BookIndexer.getIndexPath()
                val dir = FileDirectory.open(EpubEntry(indexPath))
                val reader = DirectoryReader.open(dir)
                var total = 0
                try {
                    val searcher = DocSearcher(reader)
                    val query = TermQuery(Term("bookId", bookId))
                    val hitCounter = CountingCollector()
                    // Counts the documents whose bookId term matches; the count is summed into
                    // total.
                    val hits = searcher.search(query, hitCounter.collector())
                    DocSearcher.collectHits(searcher.reader, hits, hitCounter)
                    for (counter in listOf(hitCounter)) {
                        total += counter.count
                    }
                } finally {
                    (reader as? Closeable)?.close()
                    dir.close()
                }
                // Zero hits means the book has no entries, so the whole book is rebuilt with a
                // null pieceId.
                if (total == 0) {
                    rebuildIndex(bookId, null)
                    return true
                }
            } catch (e: Exception) {
                // Any failure while opening or searching is printed and reported as false, the
                // same as an index that needed nothing.
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun rebuildIndex(bookId: String?, pieceId: String?) {
            val boostBooks = BookIndexer()
            val lang = AppUtils.getLanguage()
            if (TextUtils.isEmpty(pieceId)) {
                // New documents go into memory first; the disk index changes only through
                // addIndexes after every file has been processed.
                val tempDest = RAMDirectory()
                // Marked before any work starts and cleared on both success and failure, so a
                // leftover entry means the process stopped mid-rebuild.
                SPUtils.getInstance("BookIndexing").put(bookId, true)
                val cleanup = ArrayList<() -> Unit>()
                cleanup.add { tempDest.close() }
                try {
                    val bookPath = Utils.getApp().filesDir.toString() + "/books/"
                    val indexPath = Utils.getApp().filesDir.toString() + "/lucene/" + lang
                    // Creates the index folder on first use so FileDirectory.open has a directory
                    // to open.
                    FileUtils.createOrExistsDir(File(indexPath))
                    val dest = EpubEntry(indexPath)
                    val analyzer = AppHelper.getAnalyzerForLanguage(lang)
                    cleanup.add { analyzer.close() }
                    val destDir = FileDirectory.open(dest)
                    cleanup.add { destDir.close() }
                    val tempWriter = IndexWriter(tempDest, IndexWriterConfig(analyzer))
                    cleanup.add { tempWriter.rollback() }
                    val destWriter = IndexWriter(destDir, IndexWriterConfig(analyzer))
                    // Both writers are rolled back on failure, so the queued delete of the old
                    // documents is discarded and the disk index keeps its previous content.
                    cleanup.add { destWriter.rollback() }
                    val term = Term("bookId", bookId)
                    // Queued before addIndexes, so it removes only the old documents, and the
                    // delete and the new documents appear together in the single commit below.
                    destWriter.deleteDocuments(term)
                    val src = EpubEntry(bookPath + bookId)
                    val file = src.file
                    val indexVisitor = j_2(boostBooks, tempWriter)
                    // A book folder has its files sorted by path name and walked one by one. Names
                    // sort as text, so "10.xhtml" comes before "2.xhtml". An empty or unlistable
                    // folder adds nothing, but the delete above still goes ahead.
                    if (file.isDirectory) {
                        val files = file.listFiles()
                        if (files != null && files.size != 0) {
                            Arrays.sort(files)
                            for (item in files) {
                                FileTreeWalker.visitFiles(EpubEntry(item), indexVisitor)
                            }
                        }
                    } else {
                        // A path that is not a directory is handed to the visitor directly.
                        indexVisitor.F(src)
                    }
                    // The temporary writer must commit and close before addIndexes reads tempDest.
                    tempWriter.commit()
                    tempWriter.close()
                    destWriter.addIndexes(tempDest)
                    destWriter.commit()
                    destWriter.close()
                    tempDest.close()
                    destDir.close()
                    analyzer.close()
                    // Success clears any earlier failure mark as well as the in-progress mark.
                    SPUtils.getInstance("BookIndexFail").remove(bookId)
                    SPUtils.getInstance("BookIndexing").remove(bookId)
                } catch (e: Exception) {
                    e.printStackTrace()
                    for (action in cleanup.asReversed()) runQuietly(action)
                    // Failure leaves a mark in "BookIndexFail" and clears "BookIndexing", so one
                    // book is never in both states after this method returns.
                    SPUtils.getInstance("BookIndexFail").put(bookId, true)
                    SPUtils.getInstance("BookIndexing").remove(bookId)
                }
            } else {
                val cleanup = ArrayList<() -> Unit>()
                try {
                    val indexPath = Utils.getApp().filesDir.toString() + "/lucene/" + lang
                    val bookPath = Utils.getApp().filesDir.toString() + "/books/"
                    val indexDir = File(indexPath)
                    // A piece update needs an existing index; if the folder is missing, the
                    // request is skipped without building one.
                    if (indexDir.exists()) {
                        val dir = FileDirectory.open(EpubEntry(indexPath))
                        cleanup.add { dir.close() }
                        val analyzer = AppHelper.getAnalyzerForLanguage(lang)
                        cleanup.add { analyzer.close() }
                        val writer = IndexWriter(dir, IndexWriterConfig(analyzer))
                        cleanup.add { writer.rollback() }
                        val contentQuery1 = TermQuery(Term("bookId", bookId))
                        val contentQuery2 = TermQuery(Term("pieceId", pieceId))
                        val queryBuilder = BooleanQueryBuilder(2)
                        queryBuilder.add(contentQuery1, BooleanClause.Occur.MUST)
                        queryBuilder.add(contentQuery2, BooleanClause.Occur.MUST)
                        // The piece's old documents are deleted and its chapter file is re-indexed
                        // on the same writer, so one commit applies both.
                        writer.deleteDocuments(queryBuilder.build())
                        // For example, bookId "b1" and pieceId "p2" read from
                        // <filesDir>/books/b1/p2.xhtml, where FetchPiece stores the chapter.
                        val src = EpubEntry("$bookPath$bookId/$pieceId.xhtml")
                        BookIndexer.indexBookPieces(writer, src)
                        writer.commit()
                        writer.close()
                        dir.close()
                        analyzer.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    for (action in cleanup.asReversed()) runQuietly(action)
                }
            }
        }

        /**
         * Exceptions from a cleanup step are swallowed so the remaining steps still run.
         */
        private fun runQuietly(action: () -> Unit) {
            try {
                action()
            } catch (ignored: Exception) {
            }
        }
    }
}
