/*
 * Fulfils BookService by forwarding each call to the book module: downloads to
 * BookDownloadManager, index removal to BookIndexService through an Intent, bookcase additions to
 * BookDetailActivity and reading to BookHelper. Most nullable arguments become empty strings
 * before they are forwarded.
 */
package org.elvanor.cag.app.serviceProvider

import android.content.Intent
import com.blankj.utilcode.util.Utils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.BookHelper
import org.elvanor.book.lucene.BookIndexService
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.util.BookDownloadManager
import services.BookService

class BookServiceImpl : BookService {
    override fun downloadBook(bookId: String, holder: ScreenViewHolder) {
        BookDownloadManager.get(bookId, holder)
    }

    override fun deleteBookIndex(bookId: String, pieceId: String?) {
        val context = Utils.getApp()
        val bookIndexService =
            Intent(context, BookIndexService::class.java)
        // The service reads the action and the two extras by these keys. pieceId is put even when
        // it is null.
        bookIndexService.action = "action.DELETE_INDEX"
        bookIndexService.putExtra("extra.BOOK_ID", bookId)
        bookIndexService.putExtra("extra.PIECE_ID", pieceId)
        context.startService(bookIndexService)
    }

    override fun addToBookCase(
        cover: String, id: String, detail: String, title: String,
        category: String, coverPath: String
    ) {
        // The fifth BookCaseBook field is always empty. The other six come straight from the
        // arguments.
        BookDetailActivity.addToBookCase(
            BookCaseBook(
                cover,
                id,
                detail,
                title,
                "",
                category,
                coverPath
            )
        )
    }

    override fun openBookReader(
        bookId: String,
        pieceId: String?,
        bookName: String,
        reason: String?
    ) {
        // A null pieceId becomes an empty piece id in the ReadPosition.
        BookHelper.openBookRead(
            ReadPosition(bookId, pieceId ?: ""),
            bookName = bookName, reason = reason
        )
    }

    override fun openHtmlArticle(bookId: String, pieceId: String, title: String?) {
        BookHelper.openBookPiece(bookId, pieceId, title)
    }

    override fun openUrlArticle(
        url: String, mode: String, bookId: String?, pieceId: String?,
        fontLevel: Int
    ) {
        // The argument order differs from this method: fontLevel comes second. Its callers hand in
        // (url, mode, css address, share, id), an article's page as openArticle opens it.
        BookHelper.openHtmlArticle(url, fontLevel, mode, cssUrl = bookId ?: "", share = pieceId ?: "")
    }

    /** Opens a book's chapter as an article page. */
    fun openChapter(bookId: String?, chapterId: String?, share: String?) {
        // Null ids become empty strings. share goes into the title slot of openBookPiece, null
        // included.
        BookHelper.openBookPiece(bookId ?: "", chapterId ?: "", share)
    }

    /** Opens an article by its address. */
    fun openArticle(url: String, mode: String?, cssUrl: String?, share: String?, id: Int) {
        // Here id fills the slot that openUrlArticle fills with fontLevel.
        BookHelper.openHtmlArticle(url, id, mode ?: "", cssUrl ?: "", share ?: "")
    }

    /** Opens a classic's chapter in the reader. */
    fun openClassic(bookId: String?, chapterId: String?, bookName: String?, title: String?) {
        // Every null argument becomes an empty string, and title reaches the reader as pieceName.
        BookHelper.openBookRead(
            ReadPosition(bookId ?: "", chapterId ?: ""),
            bookName = bookName ?: "", pieceName = title ?: ""
        )
    }
}
